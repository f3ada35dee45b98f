/*
 * A shared counter that supplies each new cart item's key in CartManager.
 */
package cart

object CartItemIds {
    var lastItemId = 0
}
