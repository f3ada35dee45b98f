/*
 * Supplies a ReportCommentUseCase by passing the PlaceRepository2 from its provider to
 * RepliesModule.provideReportCommentUseCase. The get method resolves the repository first and then
 * delegates to the static providePlaceReplyLikeUseCase. The create method is what
 * PlacesComponentImpl calls to build this factory before wrapping it in DoubleCheck.
 */
package places.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.place.remote.PlaceRepository2;
import app.place.remote.ReportCommentUseCase;

public final class PlaceReplyLikeUseCaseFactory implements Provider<ReportCommentUseCase> {
  private final RepliesModule module;

  private final Provider<PlaceRepository2> remoteSourceProvider;

  public PlaceReplyLikeUseCaseFactory(RepliesModule module,
      Provider<PlaceRepository2> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public ReportCommentUseCase get() {
    // A fresh module call happens on each get, and this class does no caching.
    return providePlaceReplyLikeUseCase(module, remoteSourceProvider.get());
  }

  public static PlaceReplyLikeUseCaseFactory create(final RepliesModule module,
      final Provider<PlaceRepository2> remoteSourceProvider) {
    return new PlaceReplyLikeUseCaseFactory(module, remoteSourceProvider);
  }

  public static ReportCommentUseCase providePlaceReplyLikeUseCase(final RepliesModule instance,
      final PlaceRepository2 remoteSource) {
    // A null from provideReportCommentUseCase is turned into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideReportCommentUseCase(remoteSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
