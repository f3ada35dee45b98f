/*
 * Holds one balance transaction as Gson maps it from snake_case JSON keys; the BigDecimal amount
 * keeps exact decimal digits, and createdAt stays an unparsed String.
 */
package sd.lemon.domain.point.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class BalanceTransaction(
    @SerializedName("id") val id: String,
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("narration") val narration: String,
    @SerializedName("reference_type") val referenceType: String,
    @SerializedName("created_at") val createdAt: String): Serializable
