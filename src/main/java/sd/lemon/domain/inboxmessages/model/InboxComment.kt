/*
 * Gson-mapped inbox comment with like and reply counters; a nullable parentCommentId ties a reply
 * to its parent comment.
 */
package sd.lemon.domain.inboxmessages.model

import sd.lemon.domain.user.model.User
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class InboxComment(
  @SerializedName("id") val id: Int,
  @SerializedName("comment") var comment: String,
  @SerializedName("user_id") val userId: String,
  @SerializedName("created_at") val createdAt: String,
  @SerializedName("user") var user: User,
  @SerializedName("likes_count") var likesCount: Int,
  @SerializedName("comments_count") var commentsCount: Int,
  @SerializedName("is_liked") var isLiked: Boolean,
  @SerializedName("inbox_message_id") var inboxMessageId: Int,
  @SerializedName("parent_comment_id") var parentCommentId: Int?
) : Serializable {

  @Transient
  var replies: ArrayList<InboxComment> = arrayListOf()
  @Transient
  var pageIndex: Int = 0

}
