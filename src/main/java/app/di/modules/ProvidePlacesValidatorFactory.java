/*
 * Supplies a DeleteCommentSource by handing a PlaceRepository2 to
 * PlacesModule.provideUnlikeCommentUseCase. Nothing is stored between calls, so every get calls
 * the module method again; the component gets a single instance only through its DoubleCheck
 * wrapping.
 */
package app.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.DeleteCommentSource;
import app.place.remote.PlaceRepository2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvidePlacesValidatorFactory implements Provider<DeleteCommentSource> {
  private final PlacesModule module;

  private final Provider<PlaceRepository2> repositoryProvider;

  public ProvidePlacesValidatorFactory(PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteCommentSource get() {
    // Resolves the repository provider on each call, then delegates to the static method below.
    return provideUnlikeCommentUseCase(module, repositoryProvider.get());
  }

  public static ProvidePlacesValidatorFactory create(PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    return new ProvidePlacesValidatorFactory(module, repositoryProvider);
  }

  public static DeleteCommentSource provideUnlikeCommentUseCase(PlacesModule instance,
      PlaceRepository2 repository) {
    // A null return from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUnlikeCommentUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
