package sd.lemon.domain.order.entities

/**
 * A header row (current / past orders) in the ride history list. Being a data class, two
 * sections with the same enum value compare equal.
 */
data class OrderSection(val section: Section) : BaseOrder {
    enum class Section {
        CURRENT,
        PAST
    }
}
