/*
 * Carries no data; only its type marks it as an event-details entry.
 */
package sd.lemon.places.domain.events.model

class TicketsBookingProgress : EventDetailsEntity
