package sd.lemon.domain.inboxmessages.model

import androidx.annotation.Keep
import java.io.Serializable
import p5.c_2

data class InboxAction(
  @c_2("action_name_en") val nameEn: String?,
  @c_2("action_name_ar") val nameAr: String?,
  @c_2("action_name") val name: String?,
  @c_2("action_link") val actionLink: String?,
  @c_2("action_type") val actionType: Int
) : Serializable {

  @Keep
  enum class InboxActionType(val value: Int) {
    INTERNAL(1), EXTERNAL(2);

    companion object {
      private val map = mutableMapOf<Int, InboxActionType>()

      init {
        values().forEach { type -> map[type.value] = type }
      }

      /**
       * Looks up a code in a map filled once from values().
       */
      fun fromValue(type: Int) = map[type]
    }
  }

  /**
   * Returns null when actionType matches neither 1 nor 2, so callers must handle an unknown type
   * themselves.
   */
  fun getType(): InboxActionType? {
    return InboxActionType.fromValue(actionType)
  }
}
