/*
 * Builds and holds the objects behind profile editing: a Retrofit users service, a repository over
 * it, an update use case and the presenter. The Retrofit instance, error converter, schedulers,
 * session and phone validator come from an AppComponent. Builder collects the module and
 * AppComponent, build() checks them, and the constructor runs initialize() once to wire every
 * provider. inject() then gives the fragment a presenter taken from presenterProvider. The
 * service, repository, use case and presenter providers are wrapped in DoubleCheck, so each of
 * them yields one instance per component and every fragment injected through the same component
 * gets the same presenter.
 */
package user.updateprofile.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import rx.Scheduler;

import analytics.PhoneNumberValidator;

import app.config2.Session;

import sd.lemon.app.di.AppComponent;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.user.UpdateUserUseCase;
import sd.lemon.domain.user.UsersRepository;
import sd.lemon.user.updateprofile.UpdateProfileFragment;
import sd.lemon.user.updateprofile.UpdateProfileFragment_MembersInjector;
import sd.lemon.user.updateprofile.UpdateProfilePresenter;

/**
 * DI component to setup API services and a presenter to edit profile
 *
 */
public final class UpdateProfileComponentImpl implements UpdateProfileComponent {

    /**
     * Assigned inside the usersRetrofitServiceProvider expression in initialize(); each get()
     * forwards to AppComponent.identityApiRx1().
     */
    private javax.inject.Provider<Retrofit> retrofitProvider;

    private javax.inject.Provider<UsersRetrofitService> usersRetrofitServiceProvider;

    /**
     * Assigned inside the usersRepositoryProvider expression; each get() forwards to
     * AppComponent.responseBodyConverter().
     */
    private javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    private javax.inject.Provider<UsersRepository> usersRepositoryProvider;

    private javax.inject.Provider<UpdateUserUseCase> updateUserUseCaseProvider;

    private javax.inject.Provider<Scheduler> uiThreadSchedulerProvider;

    private javax.inject.Provider<Scheduler> ioThreadSchedulerProvider;

    private javax.inject.Provider<Session> sessionProvider;

    private javax.inject.Provider<PhoneNumberValidator> mobileValidatorProvider;

    /**
     * Cached provider: the first get() builds the presenter, and later calls return that same
     * instance for the life of this component.
     */
    private javax.inject.Provider<UpdateProfilePresenter> presenterProvider;

    /**
     * Private, so instances come only through Builder.build(), which has already ensured a
     * non-null module and AppComponent.
     */
    private UpdateProfileComponentImpl(UpdateProfileModule pUpdateProfileModule,
                                       AppComponent pAppComponent) {
        initialize(pUpdateProfileModule, pAppComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(UpdateProfileModule pUpdateProfileModule,
                            AppComponent pAppComponent) {
        // Order matters: each provider is passed into the factory of the next, so moving an
        // assignment below its consumer would hand that factory a null provider and its get()
        // would throw NullPointerException. Nothing is fetched here, and AppComponent is first
        // called only when a get() runs.
        usersRetrofitServiceProvider =
                dagger.internal.DoubleCheck.provider(
                        UsersRetrofitServiceFactory.create(pUpdateProfileModule,
                                retrofitProvider = new RetrofitProvider(pAppComponent)));

        usersRepositoryProvider =
                dagger.internal.DoubleCheck.provider(
                        UsersRepositoryFactory.create(pUpdateProfileModule,
                                usersRetrofitServiceProvider,
                                converterProvider = new ConverterProvider(pAppComponent)));
        updateUserUseCaseProvider =
                dagger.internal.DoubleCheck.provider(
                        UpdateUserUseCaseFactory.create(pUpdateProfileModule,
                                usersRepositoryProvider));

        // These four providers are not passed through dagger.internal.DoubleCheck.a, so every get() calls the matching
        // AppComponent method again.
        uiThreadSchedulerProvider = new UiThreadSchedulerProvider(pAppComponent);
        ioThreadSchedulerProvider = new IoThreadSchedulerProvider(pAppComponent);

        sessionProvider = new UserSessionProvider(pAppComponent);

        mobileValidatorProvider = new MobileValidatorProvider(pAppComponent);

        // Assigned last because it needs the use case provider and all four AppComponent providers
        // above; its first get() resolves the whole chain lazily.
        presenterProvider =
                dagger.internal.DoubleCheck.provider(
                        UpdateProfilePresenterFactory.create(pUpdateProfileModule,
                                updateUserUseCaseProvider,
                                uiThreadSchedulerProvider,
                                ioThreadSchedulerProvider,
                                sessionProvider,
                                mobileValidatorProvider));
    }

    private UpdateProfileFragment injectUpdateProfileFragment(UpdateProfileFragment
                                                                      pUpdateProfileFragment) {
        // The first injection on a component builds the presenter, use case, repository and
        // service in turn; later injections reuse the cached presenter.
        UpdateProfileFragment_MembersInjector
                .injectPresenter(pUpdateProfileFragment, presenterProvider.get());
        return pUpdateProfileFragment;
    }

    @Override
    public UpdateProfileFragment inject(UpdateProfileFragment pUpdateProfileFragment) {
        return injectUpdateProfileFragment(pUpdateProfileFragment);
    }

    public static final class Builder {
        private UpdateProfileModule updateProfileModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * checkNotNull throws NullPointerException on null, so to get the default module, skip
         * this call instead of passing null.
         */
        public Builder updateProfileModule(UpdateProfileModule pUpdateProfileModule) {
            this.updateProfileModule = dagger.internal.Preconditions.checkNotNull(pUpdateProfileModule);
            return this;
        }

        public Builder appComponent(AppComponent pAppComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(pAppComponent);
            return this;
        }

        public UpdateProfileComponent build() {
            // With no module supplied, a new one is made; UpdateProfileModule has no fields, so a
            // fresh instance behaves the same. A missing appComponent makes the next check throw
            // IllegalStateException.
            if (updateProfileModule == null) {
                this.updateProfileModule = new UpdateProfileModule();
            }
            // appComponent is required: it is passed with its class to dagger.internal.Preconditions.a before
            // construction, ahead of any provider reading it.
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new UpdateProfileComponentImpl(updateProfileModule, appComponent);
        }
    }

    /**
     * This and the five nested providers below each keep the AppComponent and forward get() to one
     * of its methods, turning a null return into NullPointerException with the given message.
     */
    private static class RetrofitProvider implements javax.inject.Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.identityApiRx1(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConverterProvider
            implements javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.responseBodyConverter(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Although this provider and the next three are not cached, they are only called while the
     * presenter is built, which happens once per component because presenterProvider is cached.
     */
    private static class UiThreadSchedulerProvider implements javax.inject.Provider<Scheduler> {
        private final AppComponent appComponent;

        UiThreadSchedulerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.uiThread(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class IoThreadSchedulerProvider implements javax.inject.Provider<Scheduler> {
        private final AppComponent appComponent;

        IoThreadSchedulerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.ioThread(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UserSessionProvider implements javax.inject.Provider<Session> {
        private final AppComponent appComponent;

        UserSessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Session get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.session(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class MobileValidatorProvider implements javax.inject.Provider<PhoneNumberValidator> {
        private final AppComponent appComponent;

        MobileValidatorProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PhoneNumberValidator get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.mobileValidator(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
