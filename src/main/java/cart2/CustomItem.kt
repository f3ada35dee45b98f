package cart2

/**
 * A free-form cart line given only by its name and quantity.
 */
data class CustomItem(
    val itemName: String,
    val qty: Int,
)
