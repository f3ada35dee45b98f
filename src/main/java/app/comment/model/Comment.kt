package app.comment.model

import sd.lemon.domain.user.model.User
import java.io.Serializable
import p5.c_2

/**
 * Only place lacks a default, so code building a Comment must always pass it. likesCount and
 * isLiked are var so like state can change in place. parent_id may be null or 0.
 */
data class Comment(

    @c_2("comment_id")
    val id: Int = 0,

    @c_2("comment")
    val comment: String = "",

    @c_2("user_id")
    val userId: String = "",

    @c_2("place_id")
    val placeId: String = "",

    @c_2("parent_comment_id")
    val parent_id: Int? = 0,

    @c_2("likes_count")
    var likesCount: Int = 0,

    @c_2("comments_count")
    val commentsCount: Int = 0,

    @c_2("rating")
    val rating: Int = 0,

    @c_2("hidden")
    val hidden: Boolean = false,

    @c_2("is_deleted")
    val is_deleted: Boolean = false,

    @c_2("created_at")
    val createdAt: String = "",

    @c_2("updated_at")
    val updatedAt: String = "",

    @c_2("deleted_at")
    val deleted_at: String = "",

    @c_2("place")
    val place: Place2,

    @c_2("user")
    val user: User? = null,

    @c_2("place_images")
    val images: ArrayList<PlaceImage>? = null,

    @c_2("is_liked")
    var isLiked: Boolean = false

): Serializable
