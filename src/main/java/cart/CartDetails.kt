/*
 * Holds a cart's price totals and how payment splits across promo, balance and cash; the
 * after-discount totals may be null.
 */
package cart

import java.math.BigDecimal

data class CartDetails(
    val subtotal: BigDecimal,
    val isFinalPrice: Boolean,
    val deliveryPrice: BigDecimal,
    val paidPromo: BigDecimal,
    val paidBalance: BigDecimal,
    val paidCash: BigDecimal,
    var promoCode: String?,
    val orderPriceAfterDiscount: BigDecimal?,
    val deliveryPriceAfterDiscount: BigDecimal?,
    val totalPriceAfterDiscount: BigDecimal?

) : CartEntity
