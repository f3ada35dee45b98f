/*
 * Holds a cancellation reason that Gson reads from the JSON keys id and reason, and it implements
 * Serializable.
 */
package sd.lemon.food.domain.order

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CancelReason(
    @SerializedName("id")
    val reasonId: Int,

    @SerializedName("reason")
    val reason: String
) : Serializable {
    /**
     * Returns only the reason text, so anything that displays this object through toString shows
     * just that text.
     */
    override fun toString(): String {
        return reason
    }
}
