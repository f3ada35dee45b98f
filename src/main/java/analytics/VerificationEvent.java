package analytics;

/**
 * EventBus payload of the SMS verification screen (SmsVerificationFragment.onMessageEvent). It
 * carries no data.
 */
public class VerificationEvent {
}
