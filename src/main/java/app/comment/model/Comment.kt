package app.comment.model

import sd.lemon.domain.user.model.User
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Only place lacks a default, so code building a Comment must always pass it. likesCount and
 * isLiked are var so like state can change in place. parentCommentId may be null or 0.
 */
data class Comment(

    @SerializedName("comment_id")
    val commentId: Int = 0,

    @SerializedName("comment")
    val comment: String = "",

    @SerializedName("user_id")
    val userId: String = "",

    @SerializedName("place_id")
    val placeId: String = "",

    @SerializedName("parent_comment_id")
    val parentCommentId: Int? = 0,

    @SerializedName("likes_count")
    var likesCount: Int = 0,

    @SerializedName("comments_count")
    val commentsCount: Int = 0,

    @SerializedName("rating")
    val rating: Int = 0,

    @SerializedName("hidden")
    val hidden: Boolean = false,

    @SerializedName("is_deleted")
    val is_deleted: Boolean = false,

    @SerializedName("created_at")
    val createdAt: String = "",

    @SerializedName("updated_at")
    val updatedAt: String = "",

    @SerializedName("deleted_at")
    val deleted_at: String = "",

    @SerializedName("place")
    val place: Place2,

    @SerializedName("user")
    val user: User? = null,

    @SerializedName("place_images")
    val placeImages: ArrayList<PlaceImage>? = null,

    @SerializedName("is_liked")
    var isLiked: Boolean = false

): Serializable
