/*
 * Builds a ChangeMobilePresenter by resolving five dependencies through providers and leaving the
 * construction to RequestOtpModule. The instance method get and the static
 * provideRequestOtpPresenter share one path. A component can keep this factory as a Provider, or
 * it can pass already resolved values straight to the static method; both end in the same null
 * check. The factory keeps no cache of its own.
 */
package app.user.injection;

import app.config2.Session;

import sd.lemon.domain.user.RequestOtpToChangeMobileNumberUseCase;

import analytics.PhoneNumberValidator;

import changemobile.ChangeMobilePresenter;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

import rx.Scheduler;

public final class RequestOtpPresenterFactory implements Provider<ChangeMobilePresenter> {

    private final RequestOtpModule module;
    /**
     * These are two Scheduler providers of the same type, and the constructor takes the IO one
     * before the UI one. Callers must keep that order, because the compiler cannot tell the two
     * apart.
     */
    private final Provider<Scheduler> ioSchedulerProvider;
    private final Provider<Scheduler> uiSchedulerProvider;
    private final Provider<RequestOtpToChangeMobileNumberUseCase> requestOtpUseCaseProvider;
    private final Provider<Session> sessionProvider;
    private final Provider<PhoneNumberValidator> mobileValidatorProvider;

    public RequestOtpPresenterFactory(RequestOtpModule module,
                                      Provider<Scheduler> ioSchedulerProvider,
                                      Provider<Scheduler> uiSchedulerProvider,
                                      Provider<RequestOtpToChangeMobileNumberUseCase> requestOtpUseCaseProvider,
                                      Provider<Session> sessionProvider,
                                      Provider<PhoneNumberValidator> mobileValidatorProvider) {
        this.module = module;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
        this.requestOtpUseCaseProvider = requestOtpUseCaseProvider;
        this.sessionProvider = sessionProvider;
        this.mobileValidatorProvider = mobileValidatorProvider;
    }

    public static RequestOtpPresenterFactory create(RequestOtpModule module,
                                                    Provider<Scheduler> ioSchedulerProvider,
                                                    Provider<Scheduler> uiSchedulerProvider,
                                                    Provider<RequestOtpToChangeMobileNumberUseCase> requestOtpUseCaseProvider,
                                                    Provider<Session> sessionProvider,
                                                    Provider<PhoneNumberValidator> mobileValidatorProvider) {
        return new RequestOtpPresenterFactory(module, ioSchedulerProvider, uiSchedulerProvider, requestOtpUseCaseProvider, sessionProvider, mobileValidatorProvider);
    }

    public static ChangeMobilePresenter provideRequestOtpPresenter(RequestOtpModule module,
                                                                   Scheduler ioThreadScheduler,
                                                                   Scheduler uiThreadScheduler,
                                                                   RequestOtpToChangeMobileNumberUseCase requestOtpUseCase,
                                                                   Session session,
                                                                   PhoneNumberValidator mobileValidator) {
        // A null from the module becomes a NullPointerException carrying this message, so a null
        // presenter never reaches callers.
        return checkNotNull(module.provideRequestOtpPresenter(ioThreadScheduler, uiThreadScheduler, requestOtpUseCase, session, mobileValidator), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ChangeMobilePresenter get() {
        // Every call resolves all five providers in argument order and builds the presenter again.
        // In DaggerRequestOtpComponent the use case provider is cached, while the scheduler,
        // session and validator providers query AppComponent each time. That component also caches
        // this factory's result.
        return provideRequestOtpPresenter(module, ioSchedulerProvider.get(), uiSchedulerProvider.get(), requestOtpUseCaseProvider.get(), sessionProvider.get(), mobileValidatorProvider.get());
    }
}
