/*
 * Hands a ServicePickerActivity its presenter by writing straight into the activity's presenter
 * field.
 */
package app.lemon;

import app.notifications.settings.NotificationSettingsPresenter;
import dagger.MembersInjector;

public final class ServicePickerInjector {

    /**
     * Overwrites any presenter already set, and stores a null argument as it is.
     */
    public static void injectPresenter(ServicePickerActivity instance, NotificationSettingsPresenter presenter) { instance.presenter = presenter; }

}
