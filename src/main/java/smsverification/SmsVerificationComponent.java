/*
 * Declares an activity-scoped component whose one method fills a SmsVerificationFragment's
 * injected fields and returns that fragment.
 */
package smsverification;

import sd.lemon.app.di.PerActivity;
import sd.lemon.user.smsverification.SmsVerificationFragment;

@PerActivity
public abstract interface SmsVerificationComponent {
  public abstract SmsVerificationFragment inject(SmsVerificationFragment fragment);
}
