/*
 * An EventDetailsEntity that holds no fields or state.
 */
package sd.lemon.places.domain.events.model

/**
 * Not a data class, so equality is by identity.
 */
class EventDetailsProgress: EventDetailsEntity {
}
