/*
 * Builds the LocationPresenter for the favorite map and passes five inputs to
 * FavoriteMapModule.provideFavoriteMapPresenter. It pulls an add-favorite use case, a
 * reverse-geocoding use case, a session, and UI and IO schedulers from their providers. get reads
 * all five providers on every call, in constructor order. In the favorite-map component this
 * provider sits inside DoubleCheck, so get runs once per component.
 */
package place.favoritemap.di;

import favoritelocation.LocationPresenter;

import app.config2.Session;

import sd.lemon.domain.place.AddFavoriteWithCoordinatesUseCase;

import io.reactivex.Scheduler;

import geocoding.ReverseGeocodingUseCase;

public final class FavoritePresenterProvider implements javax.inject.Provider<LocationPresenter> {
  private final FavoriteMapModule module;

  private final javax.inject.Provider<AddFavoriteWithCoordinatesUseCase> addFavoriteUseCaseProvider;

  /**
   * In the favorite-map component this is MapDataSourceProvider, which returns the
   * ReverseGeocodingUseCase.
   */
  private final javax.inject.Provider<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider;

  private final javax.inject.Provider<Session> sessionProvider;

  /**
   * Both scheduler providers share one type, so only argument position tells the UI scheduler from
   * the IO scheduler.
   */
  private final javax.inject.Provider<Scheduler> uiSchedulerProvider;

  private final javax.inject.Provider<Scheduler> ioSchedulerProvider;

  public FavoritePresenterProvider(FavoriteMapModule module,
      javax.inject.Provider<AddFavoriteWithCoordinatesUseCase> addFavoriteUseCaseProvider,
      javax.inject.Provider<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider,
      javax.inject.Provider<Session> sessionProvider, javax.inject.Provider<Scheduler> uiSchedulerProvider,
      javax.inject.Provider<Scheduler> ioSchedulerProvider) {
    this.module = module;
    this.addFavoriteUseCaseProvider = addFavoriteUseCaseProvider;
    this.reverseGeocodingUseCaseProvider = reverseGeocodingUseCaseProvider;
    this.sessionProvider = sessionProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  public static FavoritePresenterProvider create(FavoriteMapModule module,
      javax.inject.Provider<AddFavoriteWithCoordinatesUseCase> addFavoriteUseCaseProvider,
      javax.inject.Provider<ReverseGeocodingUseCase> reverseGeocodingUseCaseProvider,
      javax.inject.Provider<Session> sessionProvider, javax.inject.Provider<Scheduler> uiSchedulerProvider,
      javax.inject.Provider<Scheduler> ioSchedulerProvider) {
    return new FavoritePresenterProvider(module, addFavoriteUseCaseProvider, reverseGeocodingUseCaseProvider, sessionProvider, uiSchedulerProvider, ioSchedulerProvider);
  }

  /**
   * Static so the presenter can be built without a factory instance; a null from the module
   * becomes a NullPointerException with the given message.
   */
  public static LocationPresenter provideFavoritePresenter(FavoriteMapModule instance,
      AddFavoriteWithCoordinatesUseCase addFavoriteUseCase,
      ReverseGeocodingUseCase reverseGeocodingUseCase, Session session, Scheduler uiScheduler,
      Scheduler ioScheduler) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideFavoriteMapPresenter(addFavoriteUseCase, reverseGeocodingUseCase, session, uiScheduler, ioScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Any failing provider, such as a null session from the AppComponent, throws before the module
   * method runs.
   */
  @Override
  public LocationPresenter get() {
    return provideFavoritePresenter(module, addFavoriteUseCaseProvider.get(), reverseGeocodingUseCaseProvider.get(), sessionProvider.get(), uiSchedulerProvider.get(), ioSchedulerProvider.get());
  }

}
