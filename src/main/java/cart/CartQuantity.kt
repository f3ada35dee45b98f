/*
 * Wraps a private item count that defaults to zero.
 */
package cart

class CartQuantity (private val count: Int = 0)
