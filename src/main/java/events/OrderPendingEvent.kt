package events

/** The driver-tracking form of PendingOrderState; its subscribers get it too. */
class OrderPendingEvent : PendingOrderState()
