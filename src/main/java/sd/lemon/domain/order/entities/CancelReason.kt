/*
 * Holds a cancellation reason that Gson reads from the keys reason_id, group_key and reason_name,
 * and it is Serializable for Java serialization.
 */
package sd.lemon.domain.order.entities

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class CancelReason(@SerializedName("reason_id") val reasonId: Int,
                        @SerializedName("group_key") val groupKey: String,
                        @SerializedName("reason_name") val reasonName: String): Serializable {

    /**
     * String conversion yields only the name and leaves out the id and group key.
     */
    override fun toString(): String {
        return reasonName
    }
}
