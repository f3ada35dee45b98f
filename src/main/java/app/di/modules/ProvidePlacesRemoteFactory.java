/*
 * Supplies a UserProfileUseCase by handing a PlaceRepository2 to
 * PlacesModule.provideGetUserDetailsUseCase. The factory holds no result, so each get calls the
 * module method again; single-instance behaviour comes from the component wrapping it in
 * DoubleCheck.
 */
package app.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.PlaceRepository2;
import app.place.remote.UserProfileUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvidePlacesRemoteFactory implements Provider<UserProfileUseCase> {
  private final PlacesModule module;

  private final Provider<PlaceRepository2> repositoryProvider;

  public ProvidePlacesRemoteFactory(PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserProfileUseCase get() {
    // The repository provider is resolved on every call before the module method is reached.
    return provideGetUserDetailsUseCase(module, repositoryProvider.get());
  }

  public static ProvidePlacesRemoteFactory create(PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    return new ProvidePlacesRemoteFactory(module, repositoryProvider);
  }

  public static UserProfileUseCase provideGetUserDetailsUseCase(PlacesModule instance,
      PlaceRepository2 repository) {
    // Any null returned by the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGetUserDetailsUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
