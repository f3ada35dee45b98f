/*
 * Wraps a numeric status id from JSON and maps it to the StatusType enum each time it is read.
 */
package sd.lemon.food.domain.restaurant.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class Status(
    @SerializedName("status_id") val statusId: Int,
    @SerializedName("name") val name: String?
) : Serializable{

    val status: StatusType?
        get() {
            // An id outside 0 to 2, such as 5, gives null instead of throwing.
            return StatusType.fromValue(statusId)
        }

    @Keep
    enum class StatusType(val value: Int) {
        CLOSED(0), OPEN(1), BUSY(2);

        companion object {
            /**
             * Built once, from value to constant, so each lookup is a single map get.
             */
            private val map = StatusType.values().associateBy(StatusType::value)
            fun fromValue(type: Int) = map[type]
        }
    }
}
