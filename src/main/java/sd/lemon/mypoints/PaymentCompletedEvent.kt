package sd.lemon.mypoints

/**
 * Posted when a wallet top-up went through, so screens that wait on the balance check again.
 */
class PaymentCompletedEvent(val amount: Double)
