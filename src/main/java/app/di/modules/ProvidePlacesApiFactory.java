/*
 * Supplies a UserCommentsUseCase by handing a PlaceRepository2 to
 * PlacesModule.provideGetUserReviewsUseCase. The factory stores no result, so each get calls the
 * module method again unless the caller memoizes it, as the component does with DoubleCheck.
 */
package app.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.PlaceRepository2;
import app.place.remote.UserCommentsUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvidePlacesApiFactory implements Provider<UserCommentsUseCase> {
  private final PlacesModule module;

  private final Provider<PlaceRepository2> repositoryProvider;

  public ProvidePlacesApiFactory(PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserCommentsUseCase get() {
    // The repository is pulled from its provider on every call, before the module method runs.
    return provideGetUserReviewsUseCase(module, repositoryProvider.get());
  }

  public static ProvidePlacesApiFactory create(PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    return new ProvidePlacesApiFactory(module, repositoryProvider);
  }

  public static UserCommentsUseCase provideGetUserReviewsUseCase(PlacesModule instance,
      PlaceRepository2 repository) {
    // A null from the module becomes a NullPointerException, so get never returns null.
    return Preconditions.checkNotNull(instance.provideGetUserReviewsUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
