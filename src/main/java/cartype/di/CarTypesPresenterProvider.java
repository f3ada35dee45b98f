package cartype.di;

import app.config2.Session;
import sd.lemon.domain.cartype.GetCarTypesUseCase;
import cartype.CarTypeCacheHelper;
import cartype.CarTypePresenter;
import io.reactivex.Scheduler;

/**
 * Supplies CarTypePresenter from the use case, two schedulers, the session and the cache helper.
 */
public final class CarTypesPresenterProvider implements c9.a_2<CarTypePresenter> {
  private final CarTypeModule module;

  private final c9.a_2<GetCarTypesUseCase> useCaseProvider;

  private final c9.a_2<Scheduler> uiSchedulerProvider;

  private final c9.a_2<Scheduler> ioSchedulerProvider;

  private final c9.a_2<Session> sessionProvider;

  private final c9.a_2<CarTypeCacheHelper> storeProvider;

  /**
   * The UI and IO schedulers share the Scheduler type, so swapping their argument order still
   * compiles but hands the presenter the wrong threads.
   */
  public CarTypesPresenterProvider(CarTypeModule module,
                                   c9.a_2<GetCarTypesUseCase> useCaseProvider,
                                   c9.a_2<Scheduler> uiSchedulerProvider,
                                   c9.a_2<Scheduler> ioSchedulerProvider,
                                   c9.a_2<Session> sessionProvider,
                                   c9.a_2<CarTypeCacheHelper> storeProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
  }

  /**
   * Every call pulls fresh values from all five providers before delegating to the module.
   */
  @Override
  public CarTypePresenter get() {
    return provideCarTypesPresenter(module, useCaseProvider.get(), uiSchedulerProvider.get(), ioSchedulerProvider.get(), sessionProvider.get(), storeProvider.get());
  }

  /**
   * Static entry point; the message states the module may not return null.
   */
  public static CarTypePresenter provideCarTypesPresenter(CarTypeModule instance,
      GetCarTypesUseCase useCase, Scheduler uiScheduler, Scheduler ioScheduler,
      Session session, CarTypeCacheHelper store) {
    return u7.b_2.c(instance.provideCarTypesPresenter(useCase, uiScheduler, ioScheduler, session, store), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameter order matches the constructor's, with the UI scheduler before the IO one.
   */
  public static CarTypesPresenterProvider create(CarTypeModule module,
                                                 c9.a_2<GetCarTypesUseCase> useCaseProvider,
                                                 c9.a_2<Scheduler> uiSchedulerProvider,
      c9.a_2<Scheduler> ioSchedulerProvider, c9.a_2<Session> sessionProvider,
      c9.a_2<CarTypeCacheHelper> storeProvider) {
    return new CarTypesPresenterProvider(module,
            useCaseProvider,
            uiSchedulerProvider,
            ioSchedulerProvider,
            sessionProvider,
            storeProvider);
  }
}
