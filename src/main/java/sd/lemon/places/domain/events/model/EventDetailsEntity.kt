/*
 * Declares an empty interface with no members, which Event does not implement.
 */
package sd.lemon.places.domain.events.model

interface EventDetailsEntity {
}
