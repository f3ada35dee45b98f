package events

/** Posted when the driver has picked the rider up. */
class OrderPickedEvent
