package events

import sd.lemon.domain.order.Order

/** Posted when no driver took the ride in time. */
class OrderTimedOutEvent(val order: Order)
