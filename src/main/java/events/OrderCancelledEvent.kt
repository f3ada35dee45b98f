package events

/** The order-details form of CancelOrderClickedEvent; its subscribers get it too. */
class OrderCancelledEvent : CancelOrderClickedEvent()
