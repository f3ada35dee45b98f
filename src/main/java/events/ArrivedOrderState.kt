package events

/** Posted when the driver has arrived at the pickup point. */
class ArrivedOrderState
