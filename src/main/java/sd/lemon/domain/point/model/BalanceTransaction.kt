package sd.lemon.domain.point.model

import p5.c_2
import java.io.Serializable
import java.math.BigDecimal

/**
 * amount is BigDecimal, so decimal values stay exact; createdAt stays an unparsed String.
 */
data class BalanceTransaction(
    @c_2("id") val id: String,
    @c_2("amount") val amount: BigDecimal,
    @c_2("narration") val narration: String,
    @c_2("reference_type") val referenceType: String,
    @c_2("created_at") val createdAt: String): Serializable
