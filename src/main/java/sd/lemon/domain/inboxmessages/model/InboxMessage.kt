/*
 * Gson-mapped inbox message with content, counters, an interaction flag and an optional
 * InboxAction. The raw inbox_type integer and message_content_type string are stored as received.
 * The two getters map them to enums through per-enum lookup maps and use a default when a value is
 * not recognised.
 */
package sd.lemon.domain.inboxmessages.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class InboxMessage(
  @SerializedName("id") var id: Int,
  @SerializedName("viewed") var viewed: Boolean? = null,
  @SerializedName("message_content_type") var messageContentType: String,
  @SerializedName("title") var title: String? = null,
  @SerializedName("summary") var summary: String? = null,
  @SerializedName("message") var message: String? = null,
  @SerializedName("inbox_type") var inboxType: Int,
  @SerializedName("is_liked") var isLiked: Boolean,
  @SerializedName("likes_count") var likesCount: Int,
  @SerializedName("comments_count") var commentsCount: Int,
  @SerializedName("image_url") var imageUrl: String? = null,
  @SerializedName("created_at") var createdAt: String? = null,
  @SerializedName("allow_interactions") var allowInteractions: Boolean = true,
  @SerializedName("inbox_action") var inboxAction: InboxAction?
) : Serializable {

  enum class InboxType(val value: Int) {
    ADS(1), NOTIFICATION(2);

    companion object {
      private val valueMap = hashMapOf<Int, InboxType>()

      init {
        values().forEach { valueMap[it.value] = it }
      }

      /**
       * Returns null for unmatched codes, and getInboxTypeEnum then supplies the default.
       */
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
       * The match is exact and case-sensitive, so "TEXT" returns null.
       */
      fun fromValue(value: String) = valueMap[value]
    }
  }

  /**
   * An unknown inbox_type such as 5 resolves to NOTIFICATION rather than null.
   */
  fun getInboxTypeEnum(): InboxType {
    return InboxType.fromValue(inboxType) ?: InboxType.NOTIFICATION
  }

  /**
   * Any unrecognised or differently cased content type, such as "html" or "Base64", is treated as
   * TEXT.
   */
  fun getMessageTypeValue(): MessageType {
    return MessageType.fromValue(messageContentType) ?: MessageType.TEXT
  }
}
