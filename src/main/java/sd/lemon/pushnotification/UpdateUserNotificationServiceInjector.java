/*
 * Static helpers that write each dependency straight into the package-private @Inject fields of
 * UpdateUserNotificationService, one setter per field. Sharing that class's package is what lets
 * them reach those fields.
 */
package sd.lemon.pushnotification;

import dagger.MembersInjector;

import app.config2.Session;

import sd.lemon.domain.user.UpdateDeviceTokenUseCase;

public final class UpdateUserNotificationServiceInjector {
  public static void injectUserSessionStore(UpdateUserNotificationService instance,
      Session userSessionStore) {
    instance.userSessionStore = userSessionStore;
  }

  public static void injectUpdateDeviceTokenUseCase(UpdateUserNotificationService instance,
      UpdateDeviceTokenUseCase updateDeviceTokenUseCase) {
    instance.updateDeviceTokenUseCase = updateDeviceTokenUseCase;
  }
}
