/*
 * Builds a FavoritePlacesPresenter from a ReviewListUseCase and a Session through
 * PlacesModule.providePlacesPresenter. It holds the module and two providers, resolves both on
 * every get() and keeps no instance; DaggerPlacesComponent wraps it in DoubleCheck so there is a
 * single presenter per component.
 */
package app.places.di;

import app.place.remote.ReviewListUseCase;
import app.config2.Session;

import favoriteplaces.FavoritePlacesPresenter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class PresenterFactory implements Provider<FavoritePlacesPresenter> {
  private final PlacesModule module;

  private final Provider<ReviewListUseCase> useCaseProvider;

  private final Provider<Session> sessionProvider;

  public PresenterFactory(PlacesModule module, Provider<ReviewListUseCase> useCaseProvider,
      Provider<Session> sessionProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
    this.sessionProvider = sessionProvider;
  }

  public static PresenterFactory create(PlacesModule module,
      Provider<ReviewListUseCase> useCaseProvider, Provider<Session> sessionProvider) {
    return new PresenterFactory(module, useCaseProvider, sessionProvider);
  }

  /**
   * Static form used by get(); a null from the module raises NullPointerException with the message
   * below.
   */
  public static FavoritePlacesPresenter providePresenter(PlacesModule module,
      ReviewListUseCase useCase, Session session) {
    return Preconditions.checkNotNull(module.providePlacesPresenter(useCase, session), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FavoritePlacesPresenter get() {
    // The use case is resolved before the session, so on the first call the service-to-repository
    // chain is built before AppComponent.session() is asked.
    return providePresenter(module, useCaseProvider.get(), sessionProvider.get());
  }
}
