/*
 * Gson-mapped inbox action holding names in several languages, a link and a numeric type code;
 * getType turns the code into an enum through a map that the companion fills once, when it first
 * loads.
 */
package sd.lemon.domain.inboxmessages.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class InboxAction(
  @SerializedName("action_name_en") val nameEn: String?,
  @SerializedName("action_name_ar") val nameAr: String?,
  @SerializedName("action_name") val name: String?,
  @SerializedName("action_link") val actionLink: String?,
  @SerializedName("action_type") val actionType: Int
) : Serializable {

  @Keep
  enum class InboxActionType(val value: Int) {
    INTERNAL(1), EXTERNAL(2);

    companion object {
      private val map = mutableMapOf<Int, InboxActionType>()

      init {
        values().forEach { type -> map[type.value] = type }
      }

      fun fromValue(type: Int) = map[type]
    }
  }

  /**
   * Returns null for any action_type code other than 1 or 2, such as 3, with no fallback.
   */
  fun getType(): InboxActionType? {
    return InboxActionType.fromValue(actionType)
  }
}
