package place.favoritemap.di;

import favoritelocation.FavoriteMapPresenter;

import app.config2.Session;

import sd.lemon.domain.place.AddFavoriteWithCoordinatesUseCase;

import io.reactivex.Scheduler;

import geocoding.ReverseGeocodingUseCase;

/**
 * Gathers five dependencies and passes them to the module's provideFavoriteMapPresenter.
 */
public final class FavoritePresenterProvider implements c9.a_2<FavoriteMapPresenter> {
  private final FavoriteMapModule module;

  private final c9.a_2<AddFavoriteWithCoordinatesUseCase> addFavoriteUseCaseProvider;

  private final c9.a_2<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider;

  private final c9.a_2<Session> sessionProvider;

  private final c9.a_2<Scheduler> uiSchedulerProvider;

  private final c9.a_2<Scheduler> ioSchedulerProvider;

  public FavoritePresenterProvider(FavoriteMapModule module,
      c9.a_2<AddFavoriteWithCoordinatesUseCase> addFavoriteUseCaseProvider,
      c9.a_2<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider,
      c9.a_2<Session> sessionProvider, c9.a_2<Scheduler> uiSchedulerProvider,
      c9.a_2<Scheduler> ioSchedulerProvider) {
    this.module = module;
    this.addFavoriteUseCaseProvider = addFavoriteUseCaseProvider;
    this.reverseGeocodingUseCaseProvider = reverseGeocodingUseCaseProvider;
    this.sessionProvider = sessionProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  public static FavoritePresenterProvider create(FavoriteMapModule module,
      c9.a_2<AddFavoriteWithCoordinatesUseCase> addFavoriteUseCaseProvider,
      c9.a_2<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider,
      c9.a_2<Session> sessionProvider, c9.a_2<Scheduler> uiSchedulerProvider,
      c9.a_2<Scheduler> ioSchedulerProvider) {
    return new FavoritePresenterProvider(module, addFavoriteUseCaseProvider, reverseGeocodingUseCaseProvider, sessionProvider, uiSchedulerProvider, ioSchedulerProvider);
  }

  /**
   * uiScheduler and ioScheduler are both Scheduler, so only their position keeps them apart: ui
   * first, then io, here, in create and in the constructor.
   */
  public static FavoriteMapPresenter provideFavoritePresenter(FavoriteMapModule instance,
      AddFavoriteWithCoordinatesUseCase addFavoriteUseCase,
      ReverseGeocodingUseCase reverseGeocodingUseCase, Session session, Scheduler uiScheduler,
      Scheduler ioScheduler) {
    return u7.b_2.c(instance.provideFavoriteMapPresenter(addFavoriteUseCase, reverseGeocodingUseCase, session, uiScheduler, ioScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FavoriteMapPresenter get() {
    // Each dependency provider is asked once per call, in the same order as the parameters.
    return provideFavoritePresenter(module, addFavoriteUseCaseProvider.get(), reverseGeocodingUseCaseProvider.get(), sessionProvider.get(), uiSchedulerProvider.get(), ioSchedulerProvider.get());
  }

}
