package app.lemon;

import app.notifications.settings.NotificationSettingsPresenter;
import t7.a_2;

public final class ServicePickerInjector implements a_2<ServicePickerActivity> {

    /**
     * Assigns the field directly; a null instance throws NullPointerException.
     */
    public static void injectActivity(ServicePickerActivity instance, NotificationSettingsPresenter p) { instance.presenter = p; }

}
