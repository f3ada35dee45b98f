package sd.lemon.domain.inboxmessages.model

import java.io.Serializable
import p5.c_2

data class InboxMessage(
  @c_2("id") var id: Int,
  @c_2("viewed") var viewed: Boolean? = null,
  @c_2("message_content_type") var messageContentType: String,
  @c_2("title") var title: String? = null,
  @c_2("summary") var summary: String? = null,
  @c_2("message") var message: String? = null,
  @c_2("inbox_type") var inboxType: Int,
  @c_2("is_liked") var isLiked: Boolean,
  @c_2("likes_count") var likesCount: Int,
  @c_2("comments_count") var commentsCount: Int,
  @c_2("image_url") var imageUrl: String? = null,
  @c_2("created_at") var createdAt: String? = null,
  @c_2("allow_interactions") var allowInteractions: Boolean = true,
  @c_2("inbox_action") var inboxAction: InboxAction?
) : Serializable {

  enum class InboxType(val value: Int) {
    ADS(1), NOTIFICATION(2);

    companion object {
      private val valueMap = hashMapOf<Int, InboxType>()

      init {
        values().forEach { valueMap[it.value] = it }
      }

      fun fromValue(value: Int) = valueMap[value]
    }
  }

  enum class MessageType(val value: String) {
    BASE64("base64"), TEXT("text");

    companion object {
      private val valueMap = hashMapOf<String, MessageType>()

      init {
        values().forEach { valueMap[it.value] = it }
      }

      /**
       * Matching is exact and case-sensitive, so "BASE64" finds nothing.
       */
      fun fromValue(value: String) = valueMap[value]
    }
  }

  /**
   * An inboxType other than 1 or 2 falls back to NOTIFICATION rather than null.
   */
  fun getInboxTypeEnum(): InboxType {
    return InboxType.fromValue(inboxType) ?: InboxType.NOTIFICATION
  }

  /**
   * Any content type other than "base64", for example "html", is treated as TEXT.
   */
  fun getMessageTypeValue(): MessageType {
    return MessageType.fromValue(messageContentType) ?: MessageType.TEXT
  }
}
