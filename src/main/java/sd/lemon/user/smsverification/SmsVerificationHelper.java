/*
 * Declares a final class with no fields or methods.
 */
package sd.lemon.user.smsverification;

public final class SmsVerificationHelper {
}
