package sd.lemon.domain.point.model

import p5.c_2
import java.io.Serializable

/**
 * createdAt stays a raw String, and amount is Double while the request's is Int.
 */
data class TalvoLioResponse(
        @c_2("created_at") val createdAt: String,
        @c_2("transaction_id") val transactionId: String,
        @c_2("cif") val cif: String,
        @c_2("amount") val amount: Double
): Serializable
