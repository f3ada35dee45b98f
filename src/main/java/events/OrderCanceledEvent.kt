package events

import sd.lemon.domain.order.Order

/** Posted when the ride was canceled. */
class OrderCanceledEvent(val order: Order)
