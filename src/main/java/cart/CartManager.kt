/*
 * Keeps the cart in memory as CartItems keyed by ids drawn from CartItemIds, in insertion order.
 * addItem merges a new item into an existing line when the item and its chosen options match, and
 * otherwise stores it under its fresh id; increment, decrement and remove act on those ids. The
 * first stored item sets the cart's restaurant for isSameRestaurant and getRestaurantId. The
 * Restaurant object and the delivery location are set separately.
 */
package cart

import android.util.Log
import sd.lemon.food.domain.restaurant.model.Item
import sd.lemon.food.domain.restaurant.model.Restaurant

class CartManager {

    /**
     * LinkedHashMap keeps insertion order, so first() returns the earliest added item.
     */
    private val cartItems = LinkedHashMap<Int, CartItem>()
    var location: DeliveryLocation? = null
    private var restaurant: Restaurant? = null
    
    companion object {
        private val TAG = "CartManager"
    }

    fun addItem(newItem: CartItem) {
        var newItemIsAdded = false
        // Every call takes a new id, even when the item is merged below and the id is never used
        // as a key.
        newItem.pickedCount = ++CartItemIds.lastItemId
        for (cartItem in cartItems.values) {
            if (cartItem.item.itemId != null && cartItem.item.itemId == newItem.item.itemId) {
                Log.d(cartItem.item.itemId, "Checking ${cartItem.item.itemId} ...")
                val cartOptionIds = cartItem.optionValues.keys.map { it.optionId }
                val newOptionIds = newItem.optionValues.keys.map { it.optionId }
                val cartValueIds = cartItem.optionValues.values.flatten().map { it.valueId }
                val newValueIds = newItem.optionValues.values.flatten().map { it.valueId }
                Log.d("Same element options?", "cart item options: $cartOptionIds")
                Log.d("Same element options?", "new item options: $newOptionIds")
                Log.d("Same element values?", "cart item values: $cartValueIds")
                Log.d("Same element values?", "new item values: $newValueIds")
                // The comparison uses sets, so order and repeats are ignored: values [5, 6] match
                // [6, 5]. Counts then add, for example 2 + 1 = 3.
                if (cartOptionIds.toSet() == newOptionIds.toSet() && cartValueIds.toSet() == newValueIds.toSet()) {
                    cartItem.count += newItem.count
                    newItemIsAdded = true
                    Log.d("New count:", "Update cart item. new count ${cartItem.count}")
                    break
                }
            }
        }

        if (!newItemIsAdded) {
            Log.d(TAG, "add new cart item: $newItem")
            cartItems[newItem.pickedCount] = newItem
        }

        Log.d(TAG, "CartItem size: ${cartItems.size}")
    }

    fun clear() {
        cartItems.clear()
    }

    fun decrementItem(id: Int) {
        val cartItem = cartItems[id]
        // The count never drops below 1; removeItem handles deletion.
        if (cartItem != null && cartItem.count > 1)
            cartItem.count--
    }

    fun removeItem(id: Int) {
        if (cartItems.containsKey(id))
            cartItems.remove(id)
    }


    fun getItems(): List<CartItem> {
        return cartItems.values.toList()
    }

    fun getItemCount(): Int {
        var count = 0
        if (cartItems.size > 0)
            for (item in cartItems.values)
                count += item.count
        return count
    }

    fun getRestaurant(): Restaurant? = restaurant

    /**
     * Throws on an empty cart, so check isEmpty first.
     */
    fun getRestaurantId(): String = cartItems.values.first().item.restaurantId


    fun incrementItem(id: Int) {
        val cartItem = cartItems[id]
        cartItem?.let { it.count++ }
    }

    fun isEmpty(): Boolean = cartItems.size == 0

    fun isSameRestaurant(item: Item): Boolean {
        // An empty cart accepts an item from any restaurant.
        if (cartItems.size != 0) {
            val cartItem = cartItems.entries.first()
            if (cartItem.value.item.restaurantId != item.restaurantId)
                return false
        }
        return true
    }

    fun hasLocation(): Boolean = location != null

    fun setRestaurant(restaurant: Restaurant) {
        this.restaurant = restaurant
    }
}
