/*
 * Holds a proceed-payment result as Gson maps it: transaction id, cif, a Double amount and the
 * created_at timestamp as an unparsed String.
 */
package sd.lemon.domain.point.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TalvoLioResponse(
        @SerializedName("created_at") val createdAt: String,
        @SerializedName("transaction_id") val transactionId: String,
        @SerializedName("cif") val cif: String,
        @SerializedName("amount") val amount: Double
): Serializable
