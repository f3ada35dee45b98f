/*
 * Supplies a ReportCommentUseCase by handing a PlaceRepository2 to
 * PlacesModule.provideReportCommentUseCase. Nothing is cached here, so every get calls the module
 * method again; sharing one instance relies on the caller wrapping this factory, as the component
 * does with DoubleCheck.
 */
package app.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.PlaceRepository2;
import app.place.remote.ReportCommentUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProvidePlacesCacheFactory implements Provider<ReportCommentUseCase> {
  private final PlacesModule module;

  private final Provider<PlaceRepository2> repositoryProvider;

  public ProvidePlacesCacheFactory(PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReportCommentUseCase get() {
    // The repository is fetched from its provider on each call and passed straight through.
    return provideReportCommentUseCase(module, repositoryProvider.get());
  }

  public static ProvidePlacesCacheFactory create(PlacesModule module,
      Provider<PlaceRepository2> repositoryProvider) {
    return new ProvidePlacesCacheFactory(module, repositoryProvider);
  }

  public static ReportCommentUseCase provideReportCommentUseCase(PlacesModule instance,
      PlaceRepository2 repository) {
    // A null return from the module throws NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideReportCommentUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
