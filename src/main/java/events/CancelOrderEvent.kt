package events

/** Posted when the user confirms cancelling an order. */
class CancelOrderEvent
