/*
 * Wraps UpdateProfileModule's presenter method as a provider. It stores the module and five
 * dependency providers; each get() asks every provider for a value in argument order and passes
 * them to the static provideUpdateProfilePresenter, which calls the module and rejects a null
 * result. The class caches nothing, so each get() builds a new presenter;
 * UpdateProfileComponentImpl wraps it in DoubleCheck so that one presenter is kept.
 */
package user.updateprofile.di;

import rx.Scheduler;

import analytics.PhoneNumberValidator;

import app.config2.Session;

import sd.lemon.domain.user.UpdateUserUseCase;
import sd.lemon.user.updateprofile.UpdateProfilePresenter;

/**
 * Creates DI provider for UpdateProfilePresenter
 *
 */
public final class UpdateProfilePresenterFactory implements javax.inject.Provider<UpdateProfilePresenter> {
    private final UpdateProfileModule module;

    private final javax.inject.Provider<UpdateUserUseCase> updateUserUseCaseProvider;

    /**
     * Both scheduler providers have the same type, so only the constructor argument order tells UI
     * from IO.
     */
    private final javax.inject.Provider<Scheduler> uiThreadSchedulerProvider;

    private final javax.inject.Provider<Scheduler> ioThreadSchedulerProvider;

    private final javax.inject.Provider<Session> sessionProvider;

    private final javax.inject.Provider<PhoneNumberValidator> mobileValidatorProvider;

    public UpdateProfilePresenterFactory(UpdateProfileModule module,
                                         javax.inject.Provider<UpdateUserUseCase> updateUserUseCaseProvider,
                                         javax.inject.Provider<Scheduler> uiThreadSchedulerProvider,
                                         javax.inject.Provider<Scheduler> ioThreadSchedulerProvider,
                                         javax.inject.Provider<Session> sessionProvider,
                                         javax.inject.Provider<PhoneNumberValidator> mobileValidatorProvider) {
        this.module = module;
        this.updateUserUseCaseProvider = updateUserUseCaseProvider;
        this.uiThreadSchedulerProvider = uiThreadSchedulerProvider;
        this.ioThreadSchedulerProvider = ioThreadSchedulerProvider;
        this.sessionProvider = sessionProvider;
        this.mobileValidatorProvider = mobileValidatorProvider;
    }

    /**
     * Same as the constructor; null providers are accepted here and fail with NullPointerException
     * only when get() calls them.
     */
    public static UpdateProfilePresenterFactory create(UpdateProfileModule module,
                                                  javax.inject.Provider<UpdateUserUseCase> updateUserUseCaseProvider,
                                                  javax.inject.Provider<Scheduler> uiThreadSchedulerProvider,
                                                  javax.inject.Provider<Scheduler> ioThreadSchedulerProvider,
                                                  javax.inject.Provider<Session> sessionProvider,
                                                  javax.inject.Provider<PhoneNumberValidator>
                                                          mobileValidatorProvider) {
        return new UpdateProfilePresenterFactory(module, updateUserUseCaseProvider,
                uiThreadSchedulerProvider, ioThreadSchedulerProvider, sessionProvider,
                mobileValidatorProvider);
    }

    /**
     * Calls the module directly with values already resolved, so it needs no provider. The result
     * goes through dagger.internal.Preconditions.c with the non-null message before it is returned.
     */
    public static UpdateProfilePresenter provideUpdateProfilePresenter(UpdateProfileModule instance,
                                           UpdateUserUseCase updateUserUseCase,
                                           Scheduler uiThreadScheduler,
                                           Scheduler ioThreadScheduler,
                                           Session session,
                                           PhoneNumberValidator mobileValidator) {
        return dagger.internal.Preconditions.checkNotNull(
                instance.provideUpdateProfilePresenter(updateUserUseCase,
                        uiThreadScheduler, ioThreadScheduler, session, mobileValidator),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UpdateProfilePresenter get() {
        // Java evaluates arguments left to right, so the use case, and through it the repository
        // and service, resolves before the schedulers, session and validator.
        return provideUpdateProfilePresenter(module, updateUserUseCaseProvider.get(),
                uiThreadSchedulerProvider.get(), ioThreadSchedulerProvider.get(),
                sessionProvider.get(), mobileValidatorProvider.get());
    }
}
