/*
 * Pairs event details with their time slots; both are nullable and reassignable.
 */
package sd.lemon.places.domain.events.model

class BookingTimeItem(
    var event: EventDetailsItem?,
    var timeSlots: List<EventTimeSlot>?
) : EventDetailsEntity
