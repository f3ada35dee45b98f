package sd.lemon.domain.inboxmessages.model

import sd.lemon.domain.user.model.User
import java.io.Serializable
import p5.c_2

data class InboxComment(
  @c_2("id") val id: Int,
  @c_2("comment") var comment: String,
  @c_2("user_id") val userId: String,
  @c_2("created_at") val createdAt: String,
  @c_2("user") var user: User,
  @c_2("likes_count") var likesCount: Int,
  @c_2("comments_count") var commentsCount: Int,
  @c_2("is_liked") var isLiked: Boolean,
  @c_2("inbox_message_id") var inboxMessageId: Int,
  @c_2("parent_comment_id") var parentCommentId: Int?
) : Serializable {

  /**
   * Transient fields are not written by Java serialization. replies and pageIndex exist only in
   * memory and are never read from the annotated JSON keys.
   */
  @Transient
  var replies: ArrayList<InboxComment> = arrayListOf()
  @Transient
  var pageIndex: Int = 0

}
