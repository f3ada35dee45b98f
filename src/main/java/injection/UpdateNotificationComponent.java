/*
 * Fills the two injected fields of UpdateUserNotificationService on each inject call. Nothing is
 * cached: every call builds a fresh Retrofit service, repository and use case from the module and
 * the AppComponent's identity API and error converter, and reads the session again. The builder
 * needs both the module and the AppComponent; there is no default module, so build throws an
 * IllegalStateException if either is unset.
 */
package injection;

import dagger.internal.Preconditions;

import sd.lemon.app.di.AppComponent;
import sd.lemon.pushnotification.UpdateUserNotificationService;
import sd.lemon.pushnotification.UpdateUserNotificationServiceInjector;

/**
 * Injects UpdateUserNotificationService: the session from AppComponent and the device-token use
 * case built by UpdateNotificationModule on the identity Retrofit.
 */
public final class UpdateNotificationComponent {
    private final UpdateNotificationModule module;

    private final AppComponent appComponent;

    private UpdateNotificationComponent(UpdateNotificationModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(UpdateUserNotificationService service) {
        UpdateUserNotificationServiceInjector.injectUserSessionStore(service,
                Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
        // The nesting fixes the order: the Retrofit service is created first, combined with the
        // error converter into the repository, and that repository is the only input of the use
        // case.
        UpdateUserNotificationServiceInjector.injectUpdateDeviceTokenUseCase(service,
                module.provideUpdateDeviceTokenUseCase(module.provideUsersRepository(
                        module.provideUsersRetrofitService(appComponent.identityApiRx1()),
                        appComponent.responseBodyConverter())));
    }

    public static final class Builder {
        private UpdateNotificationModule updateNotificationModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder updateNotificationModule(UpdateNotificationModule updateNotificationModule) {
            this.updateNotificationModule = Preconditions.checkNotNull(updateNotificationModule);
            return this;
        }

        public UpdateNotificationComponent build() {
            // The module is checked before the AppComponent, so when both are missing the error
            // names UpdateNotificationModule.
            Preconditions.checkBuilderRequirement(updateNotificationModule, UpdateNotificationModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new UpdateNotificationComponent(updateNotificationModule, appComponent);
        }
    }
}
