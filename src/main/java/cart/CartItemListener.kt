/*
 * Callbacks a cart list raises to delete an item, clear the cart or change an item's quantity.
 */
package cart

interface CartItemListener {
    fun onItemDeleted(cartItem: CartItem)
    fun clearCart()
    fun incrementItem(cartItem: CartItem)
    fun decrementItem(cartItem: CartItem)


}
