/*
 * Declares the per-activity-scoped logout component, whose single method fills in a
 * LogoutIntentService's dependencies.
 */
package user.logout.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.user.logout.LogoutIntentService;

@PerActivity
public interface LogoutComponent {
  void inject(LogoutIntentService service);
}
