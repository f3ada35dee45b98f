package cart2

import cart.CartItem
import java.math.BigDecimal
import sd.lemon.food.domain.restaurant.model.Item
import sd.lemon.food.domain.restaurant.model.Option
import sd.lemon.food.domain.restaurant.model.Value

/**
 * Builds a cart item for a custom item, using its name for the item's text fields,
 * zero prices and no options.
 */
fun CustomItem.toCartLine(restaurantId: String): CartItem =
    CartItem(
        Item(
            null,
            itemName,
            itemName,
            itemName,
            null,
            null,
            restaurantId,
            null,
            null,
            BigDecimal.valueOf(0L),
            BigDecimal.valueOf(0L),
            null,
            arrayListOf<Option>(),
            qty,
        ),
        qty,
        BigDecimal.valueOf(0L),
        BigDecimal.valueOf(0L),
        linkedMapOf<Option, Set<Value>>(),
    )
