/*
 * Wraps an optional, reassignable booking check result as one event details entry.
 */
package sd.lemon.places.domain.events.model

class PaymentMethodsItem(
    var checkBookingResponse: CheckBookingResponse?
) : EventDetailsEntity
