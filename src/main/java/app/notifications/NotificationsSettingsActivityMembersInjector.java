/*
 * Assigns the given presenter directly to the settings activity's presenter field; nothing is
 * checked, so a null argument is stored as is.
 */
package app.notifications;

import sd.lemon.notificationsettings.NotificationsSettingsActivity;

import dagger.MembersInjector;

public final class NotificationsSettingsActivityMembersInjector {
  public static void injectPresenter(
      NotificationsSettingsActivity instance, NotificationsSettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
