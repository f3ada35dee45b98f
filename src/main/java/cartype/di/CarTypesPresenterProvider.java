/*
 * Supplies a CarTypePresenter by passing five dependencies to CarTypeModule: the use case, UI and
 * IO schedulers, the session and the cache helper. get() pulls each one from its own provider in
 * that order and hands them to the static provide method, which throws if the module returns null.
 * The component wraps this provider in DoubleCheck, so one presenter is shared for the life of
 * that component.
 */
package cartype.di;

import app.config2.Session;
import sd.lemon.domain.cartype.GetCarTypesUseCase;
import cartype.CarTypeCacheHelper;
import cartype.CarTypePresenter;
import io.reactivex.Scheduler;

public final class CarTypesPresenterProvider implements javax.inject.Provider<CarTypePresenter> {
  private final CarTypeModule module;

  private final javax.inject.Provider<GetCarTypesUseCase> useCaseProvider;

  /**
   * The two scheduler providers share one type, so only their position tells them apart. Swapping
   * them in create() or in the constructor would still compile.
   */
  private final javax.inject.Provider<Scheduler> uiSchedulerProvider;

  private final javax.inject.Provider<Scheduler> ioSchedulerProvider;

  private final javax.inject.Provider<Session> sessionProvider;

  private final javax.inject.Provider<CarTypeCacheHelper> storeProvider;

  public CarTypesPresenterProvider(CarTypeModule module,
                                   javax.inject.Provider<GetCarTypesUseCase> useCaseProvider,
                                   javax.inject.Provider<Scheduler> uiSchedulerProvider,
                                   javax.inject.Provider<Scheduler> ioSchedulerProvider,
                                   javax.inject.Provider<Session> sessionProvider,
                                   javax.inject.Provider<CarTypeCacheHelper> storeProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public CarTypePresenter get() {
    // Each get() evaluates all five providers. Unwrapped ones, such as the schedulers and session,
    // query the AppComponent every time.
    return provideCarTypesPresenter(module, useCaseProvider.get(), uiSchedulerProvider.get(), ioSchedulerProvider.get(), sessionProvider.get(), storeProvider.get());
  }

  public static CarTypePresenter provideCarTypesPresenter(CarTypeModule instance,
      GetCarTypesUseCase useCase, Scheduler uiScheduler, Scheduler ioScheduler,
      Session session, CarTypeCacheHelper store) {
    // A null presenter from the module throws NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(instance.provideCarTypesPresenter(useCase, uiScheduler, ioScheduler, session, store), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Arguments must follow the constructor's order of use case, UI scheduler, IO scheduler, session
   * and store. The types alone cannot catch a scheduler mix-up.
   */
  public static CarTypesPresenterProvider create(CarTypeModule module,
                                                 javax.inject.Provider<GetCarTypesUseCase> useCaseProvider,
                                                 javax.inject.Provider<Scheduler> uiSchedulerProvider,
      javax.inject.Provider<Scheduler> ioSchedulerProvider, javax.inject.Provider<Session> sessionProvider,
      javax.inject.Provider<CarTypeCacheHelper> storeProvider) {
    return new CarTypesPresenterProvider(module,
            useCaseProvider,
            uiSchedulerProvider,
            ioSchedulerProvider,
            sessionProvider,
            storeProvider);
  }
}
