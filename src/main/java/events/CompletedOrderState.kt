package events

import java.math.BigDecimal

/** Posted when the ride is completed, with what is needed to rate and pay it. */
class CompletedOrderState(val orderId: String?, val driverId: String?, val paidCash: BigDecimal?)
