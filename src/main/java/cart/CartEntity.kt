package cart

/**
 * One row of the cart list: a CartItem, the CartDetails summary or the CartTotal.
 */
interface CartEntity
