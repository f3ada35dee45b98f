/*
 * Marks an order list entry as the current or past section.
 */
package sd.lemon.food.domain.order

data class OrderSection(val section: Section) : BaseOrder {
    enum class Section {
        CURRENT,
        PAST
    }
}
