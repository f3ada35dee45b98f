/*
 * Supplies a UserFollowersUseCase by handing a PlaceRepository2 to
 * PlacesModule.provideGetUserCommentsImagesUseCase. This factory keeps no result, so each get
 * calls the module method again. One shared instance exists only where a caller wraps this factory
 * in DoubleCheck, as the component here does.
 */
package app.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.PlaceRepository2;
import app.place.remote.UserFollowersUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvidePlacesServiceReaderFactory implements Provider<UserFollowersUseCase> {
  private final PlacesModule module;

  private final Provider<PlaceRepository2> repositoryProvider;

  public ProvidePlacesServiceReaderFactory(PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserFollowersUseCase get() {
    // The repository is fetched from its provider on every call and passed on unchanged.
    return provideGetUserCommentsImagesUseCase(module, repositoryProvider.get());
  }

  public static ProvidePlacesServiceReaderFactory create(PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    return new ProvidePlacesServiceReaderFactory(module, repositoryProvider);
  }

  public static UserFollowersUseCase provideGetUserCommentsImagesUseCase(PlacesModule instance,
      PlaceRepository2 repository) {
    // A null from the module throws NullPointerException, so get never yields null.
    return Preconditions.checkNotNull(instance.provideGetUserCommentsImagesUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
