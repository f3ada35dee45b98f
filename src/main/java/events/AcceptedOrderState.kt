package events

/** Posted when the driver has accepted the ride. */
class AcceptedOrderState
