/*
 * Wires the change-mobile screen. A chain of providers turns AppComponent's schedulers, identity
 * Retrofit, error converter, session and phone validator into a ChangeMobilePresenter, which is
 * then handed to a ChangeMobileFragment. The providers backed by AppComponent are thin adapters
 * that query it on every get. The four module-backed links (service, repository, use case and
 * presenter) are wrapped in DoubleCheck, so each is built once per component. Instances come only
 * through Builder, which requires an AppComponent and supplies a default module, and the
 * constructor runs initialize before any inject call can happen.
 */
package app.user.injection;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.user.RequestOtpToChangeMobileNumberUseCase;
import sd.lemon.domain.user.UsersRepository;

import analytics.PhoneNumberValidator;

import app.config2.Session;

import changemobile.ChangeMobileFragment;
import changemobile.ChangeMobilePresenter;
import changemobile.RequestOtpViewInjector;

import dagger.internal.DoubleCheck;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

import rx.Scheduler;

public final class DaggerRequestOtpComponent implements RequestOtpComponent {
    private Provider<Scheduler> ioThreadSchedulerProvider;
    private Provider<Scheduler> uiThreadSchedulerProvider;
    private Provider<Retrofit> identityRetrofitProvider;
    private Provider<UsersRetrofitService> usersRetrofitServiceProvider;
    private Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;
    private Provider<UsersRepository> usersRepositoryProvider;
    private Provider<RequestOtpToChangeMobileNumberUseCase> requestOtpUseCaseProvider;
    private Provider<Session> sessionProvider;
    private Provider<PhoneNumberValidator> mobileValidatorProvider;
    private Provider<ChangeMobilePresenter> requestOtpPresenterProvider;

    /**
     * Private so that instances come only from Builder.build, which has already checked that
     * appComponent is non-null.
     */
    private DaggerRequestOtpComponent(RequestOtpModule requestOtpModule, AppComponent appComponent) {
        initialize(requestOtpModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fields are assigned in dependency order because each factory captures the provider fields
     * set above it. Moving a line below its consumer would pass in a null provider, which fails
     * only later, on the first get.
     */
    private void initialize(RequestOtpModule requestOtpModule, AppComponent appComponent) {

        this.ioThreadSchedulerProvider = new IoThreadProvider(appComponent);

        this.uiThreadSchedulerProvider = new UiThreadProvider(appComponent);

        this.identityRetrofitProvider = new IdentityApiRx1Provider(appComponent);

        // DoubleCheck.provider caches the first value the wrapped factory returns and gives back
        // that same object on every later get, so one UsersRetrofitService exists per component.
        this.usersRetrofitServiceProvider = DoubleCheck.provider(UsersRetrofitServiceFactory.create(
                requestOtpModule, identityRetrofitProvider));

        this.responseBodyConverterProvider = new ResponseBodyConverterProvider(appComponent);

        this.usersRepositoryProvider = DoubleCheck.provider(UsersRepositoryFactory.create(
                requestOtpModule, usersRetrofitServiceProvider, responseBodyConverterProvider));

        this.requestOtpUseCaseProvider = DoubleCheck.provider(RequestOtpUseCaseFactory.create(
                requestOtpModule, usersRepositoryProvider));

        this.sessionProvider = new SessionProvider(appComponent);

        this.mobileValidatorProvider = new MobileValidatorProvider(appComponent);

        // Example: the first inject call makes the presenter factory pull the use case, which
        // pulls the repository, which pulls the service, which asks AppComponent for the Retrofit.
        // A second inject reuses the cached presenter and touches none of them. Scheduler, session
        // and validator are not cached here and are read from AppComponent again whenever a
        // presenter is built.
        this.requestOtpPresenterProvider = DoubleCheck.provider(RequestOtpPresenterFactory.create(
                requestOtpModule, ioThreadSchedulerProvider, uiThreadSchedulerProvider, requestOtpUseCaseProvider, sessionProvider, mobileValidatorProvider));
    }

    @Override
    public void inject(ChangeMobileFragment changeMobileFragment) {
        injectChangeMobileFragment(changeMobileFragment);
    }

    private ChangeMobileFragment injectChangeMobileFragment(ChangeMobileFragment instance) {
        // Fetches the presenter, building the whole chain on first use, and passes it with the
        // fragment to RequestOtpViewInjector.inject.
        RequestOtpViewInjector.inject(instance, requestOtpPresenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private RequestOtpModule requestOtpModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * A missing module is replaced by a default RequestOtpModule. A missing AppComponent fails
         * at once with IllegalStateException, because every outside dependency comes from it.
         */
        public RequestOtpComponent build() {
            if (requestOtpModule == null) {
                requestOtpModule = new RequestOtpModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRequestOtpComponent(requestOtpModule, appComponent);
        }

        public Builder requestOtpModule(RequestOtpModule requestOtpModule) {
            // checkNotNull rejects a null module here with a NullPointerException, rather than
            // letting build quietly substitute the default.
            this.requestOtpModule = checkNotNull(requestOtpModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Each of the six nested providers adapts one AppComponent method to Provider and turns a null
     * result into a NullPointerException. None of them caches, so every get calls the component
     * again.
     */
    private static class IoThreadProvider implements Provider<Scheduler> {
        private final AppComponent appComponent;

        IoThreadProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return checkNotNull(appComponent.ioThread(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UiThreadProvider implements Provider<Scheduler> {
        private final AppComponent appComponent;

        UiThreadProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return checkNotNull(appComponent.uiThread(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class IdentityApiRx1Provider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        IdentityApiRx1Provider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return checkNotNull(appComponent.identityApiRx1(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ResponseBodyConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ResponseBodyConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SessionProvider implements Provider<Session> {
        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Session get() {
            return checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class MobileValidatorProvider implements Provider<PhoneNumberValidator> {
        private final AppComponent appComponent;

        MobileValidatorProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PhoneNumberValidator get() {
            return checkNotNull(appComponent.mobileValidator(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
