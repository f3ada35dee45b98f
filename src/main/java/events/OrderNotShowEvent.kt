package events

import sd.lemon.domain.order.Order

/** Posted when the rider did not show up. */
class OrderNotShowEvent(val order: Order)
