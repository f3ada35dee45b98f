package events

import sd.lemon.domain.order.Order

/** Posted when matching a driver timed out. */
class MatchingTimeoutState(val order: Order)
