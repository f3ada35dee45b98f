/*
 * Represents one cart line: a menu item with its quantity, its prices and the values chosen for
 * each option, plus a prebuilt text of those values for display.
 */
package cart

import sd.lemon.food.domain.restaurant.model.Item
import sd.lemon.food.domain.restaurant.model.Option
import sd.lemon.food.domain.restaurant.model.Value
import java.math.BigDecimal

class CartItem(
        val item: Item,
        var count: Int,
        val totalPrice: BigDecimal,
        val totalPriceAfterDiscount: BigDecimal,
        val optionValues: LinkedHashMap<Option, Set<Value>>) : CartEntity {
    var pickedCount: Int = 0
    /**
     * Set once in init from optionValues, so later changes to that map do not update it.
     */
    var optionsText: String

    init {
        val valueNames = ArrayList<String>()
        optionValues.values.flatMap { it }.forEach { valueNames.add(it.name) }
        // Joins all value names with ", " in option order: Size {Large} and Extras {Cheese} give
        // "Large, Cheese".
        optionsText = valueNames.joinToString()
    }

    /**
     * Equality and hash use count but not pickedCount or optionsText; because count is mutable,
     * changing it changes the hash of an item already held in a hash-based collection.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CartItem) return false

        if (item != other.item) return false
        if (count != other.count) return false
        if (totalPrice != other.totalPrice) return false
        if (totalPriceAfterDiscount != other.totalPriceAfterDiscount) return false
        if (optionValues != other.optionValues) return false

        return true
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + count
        result = 31 * result + totalPrice.hashCode()
        result = 31 * result + totalPriceAfterDiscount.hashCode()
        result = 31 * result + optionValues.hashCode()
        return result
    }

    override fun toString(): String {
        return "CartItem(item=$item, count=$count, totalPrice=$totalPrice, totalPriceAfterDiscount=$totalPriceAfterDiscount, optionValues=$optionValues)"
    }
}
