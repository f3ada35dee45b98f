package events

/** Posted while the ride still waits for a driver. */
open class PendingOrderState
