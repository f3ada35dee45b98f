/*
 * Static setters that write the config use case and the session straight into AppConfigService's
 * fields; each call overwrites what the field held, and neither checks its argument for null.
 */
package injection;

import app.config.api.GetAppConfigUseCase;
import app.config2.Session;
import sd.lemon.appconfig.AppConfigService;

/**
 * Sets AppConfigService's injected fields for DaggerAppConfigComponent.
 */
public final class AppConfigMembersInjector {

    private AppConfigMembersInjector() {
    }

    public static void injectAppConfigUseCase(AppConfigService instance, GetAppConfigUseCase getAppConfigUseCase) {
        instance.getAppConfigUseCase = getAppConfigUseCase;
    }

    public static void injectSession(AppConfigService instance, Session session) {
        instance.session = session;
    }
}
