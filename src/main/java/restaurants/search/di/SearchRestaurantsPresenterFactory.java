/*
 * Supplies a RestaurantsPresenter by passing a GetRestaurantsUseCase and a Session, both pulled
 * from their providers on each get, to SearchRestaurantsModule.provideRestaurantsPresenter. The
 * static providePresenter holds the module call and the null check, and create builds the factory
 * that SearchRestaurantsComponentImpl wraps in DoubleCheck.
 */
package restaurants.search.di;

import app.config2.Session;
import app.restaurants.RestaurantsPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import sd.lemon.food.domain.restaurant.GetRestaurantsUseCase;

public final class SearchRestaurantsPresenterFactory implements Provider<RestaurantsPresenter> {
  private final SearchRestaurantsModule module;

  private final Provider<GetRestaurantsUseCase> useCaseProvider;

  private final Provider<Session> sessionProvider;

  public SearchRestaurantsPresenterFactory(SearchRestaurantsModule module,
      Provider<GetRestaurantsUseCase> useCaseProvider, Provider<Session> sessionProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public RestaurantsPresenter get() {
    // The use case is resolved before the session, and without caching by the caller every get
    // would build a new presenter.
    return providePresenter(module, useCaseProvider.get(), sessionProvider.get());
  }

  public static SearchRestaurantsPresenterFactory create(final SearchRestaurantsModule module,
      final Provider<GetRestaurantsUseCase> useCaseProvider,
      final Provider<Session> sessionProvider) {
    // Stores the providers without calling them, so neither the use case nor the session is
    // resolved until get.
    return new SearchRestaurantsPresenterFactory(module, useCaseProvider, sessionProvider);
  }

  public static RestaurantsPresenter providePresenter(final SearchRestaurantsModule instance,
      final GetRestaurantsUseCase useCase, final Session session) {
    // A null presenter from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRestaurantsPresenter(useCase, session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
