/*
 * Cart entity for the total; the adapter shows "-" when it is not final.
 */
package cart

import java.math.BigDecimal

data class CartTotal(val total: BigDecimal, val isFinalPrice: Boolean) : CartEntity
