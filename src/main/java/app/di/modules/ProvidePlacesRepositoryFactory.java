/*
 * Supplies a RemoveCommentSource by handing a PlaceRepository2 to
 * PlacesModule.provideDeleteCommentUseCase. Nothing is cached, so each get calls the module method
 * anew; the component keeps one instance only by wrapping this factory in DoubleCheck.
 */
package app.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.PlaceRepository2;
import app.place.remote.RemoveCommentSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvidePlacesRepositoryFactory implements Provider<RemoveCommentSource> {
  private final PlacesModule module;

  private final Provider<PlaceRepository2> repositoryProvider;

  public ProvidePlacesRepositoryFactory(PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RemoveCommentSource get() {
    // Fetches the repository from its provider each time, then delegates to the static method
    // below.
    return provideDeleteCommentUseCase(module, repositoryProvider.get());
  }

  public static ProvidePlacesRepositoryFactory create(PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    return new ProvidePlacesRepositoryFactory(module, repositoryProvider);
  }

  public static RemoveCommentSource provideDeleteCommentUseCase(PlacesModule instance,
      PlaceRepository2 repository) {
    // A null from the module throws NullPointerException rather than being returned.
    return Preconditions.checkNotNull(instance.provideDeleteCommentUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
