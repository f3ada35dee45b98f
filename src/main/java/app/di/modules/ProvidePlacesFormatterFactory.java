/*
 * Supplies a HideCommentSource by handing a PlaceRepository2 to
 * PlacesModule.provideLikeCommentUseCase. No result is kept between calls, so every get invokes
 * the module method again; the component gets a single shared instance only because it wraps this
 * factory in DoubleCheck.
 */
package app.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.HideCommentSource;
import app.place.remote.PlaceRepository2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvidePlacesFormatterFactory implements Provider<HideCommentSource> {
  private final PlacesModule module;

  private final Provider<PlaceRepository2> repositoryProvider;

  public ProvidePlacesFormatterFactory(PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HideCommentSource get() {
    // Resolves the repository provider on each call, then delegates to the static method below.
    return provideLikeCommentUseCase(module, repositoryProvider.get());
  }

  public static ProvidePlacesFormatterFactory create(PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    return new ProvidePlacesFormatterFactory(module, repositoryProvider);
  }

  public static HideCommentSource provideLikeCommentUseCase(PlacesModule instance,
      PlaceRepository2 repository) {
    // A null from the module triggers NullPointerException, so callers never see null.
    return Preconditions.checkNotNull(instance.provideLikeCommentUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
