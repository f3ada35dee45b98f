package sd.lemon.food.domain.order

import java.io.Serializable
import p5.c_2

data class CancelReason(
    @c_2("id")
    val reasonId: Int,

    @c_2("reason")
    val reason: String
) : Serializable {
    /**
     * Shows only the reason text; reasonId never appears in the string.
     */
    override fun toString(): String {
        return reason
    }
}
