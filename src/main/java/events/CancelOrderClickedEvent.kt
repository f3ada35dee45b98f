package events

/** Posted when the user chose to cancel an order. */
open class CancelOrderClickedEvent
