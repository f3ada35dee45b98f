/*
 * Produces a ReportCommentUseCase by calling PlaceModule.provideReportCommentUseCase with the
 * PlaceRepository2 read from the held provider. The factory itself keeps no state beyond its two
 * references. DaggerPlacesComponent caches its result and passes it to the presenter as the eighth
 * module argument.
 */
package app.place.di2;

import app.place.remote.PlaceRepository2;
import app.place.remote.ReportCommentUseCase;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * @see PlaceModule#provideReportCommentUseCase(PlaceRepository2)
 */
public final class ProvideReportCommentUseCaseFactory implements Provider<ReportCommentUseCase> {
  private final PlaceModule module;

  private final Provider<PlaceRepository2> dataProvider;

  public ProvideReportCommentUseCaseFactory(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public ReportCommentUseCase get() {
    // A null result throws NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.provideReportCommentUseCase(dataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideReportCommentUseCaseFactory create(PlaceModule module, Provider<PlaceRepository2> dataProvider) {
    return new ProvideReportCommentUseCaseFactory(module, dataProvider);
  }

  /** Proxies {@link PlaceModule#provideReportCommentUseCase(PlaceRepository2)}. */
  public static ReportCommentUseCase provideReportCommentUseCase(PlaceModule instance, PlaceRepository2 data) {
    // Same call without providers, for callers holding the values already.
    return Preconditions.checkNotNull(
        instance.provideReportCommentUseCase(data),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
