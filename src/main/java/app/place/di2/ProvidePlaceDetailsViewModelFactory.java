/*
 * Builds a PlaceDetailPresenter by pulling one value from each of ten providers and passing them
 * to PlaceModule.providePlaceDetailsViewModel. The constructor only stores the providers. Every
 * get fetches all ten again, so whether dependencies are shared depends on the providers passed
 * in. In DaggerPlacesComponent eight of them are cached per component, and the cart manager and
 * session are forwarded from the AppComponent on each call. The static
 * providePlaceDetailsViewModel accepts already-built values for callers that have no providers.
 */
package app.place.di2;

import injectors.PlaceDetailPresenter;

import app.place.remote.DeleteCommentSource;
import app.place.remote.HideCommentSource;
import app.place.remote.PlaceCommentsUseCase;
import app.place.remote.PlaceHideSource;
import app.place.remote.PlaceLocationUseCase;
import app.place.remote.PlaceRemovalSource;
import app.place.remote.RemoveCommentSource;
import app.place.remote.ReportCommentUseCase;

import app.config2.Session;

import cart.CartManager;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * @see PlaceModule#providePlaceDetailsViewModel(PlaceLocationUseCase, PlaceCommentsUseCase, PlaceRemovalSource, PlaceHideSource, HideCommentSource, DeleteCommentSource, RemoveCommentSource, ReportCommentUseCase, CartManager, Session)
 */
public final class ProvidePlaceDetailsViewModelFactory implements Provider<PlaceDetailPresenter> {
  /**
   * The module whose method constructs the presenter; DaggerPlacesComponent hands the same
   * instance to every place factory.
   */
  private final PlaceModule module;

  private final Provider<PlaceLocationUseCase> placeLocationUseCaseProvider;

  private final Provider<PlaceCommentsUseCase> placeCommentsUseCaseProvider;

  private final Provider<PlaceRemovalSource> placeRemovalSourceProvider;

  private final Provider<PlaceHideSource> placeHideSourceProvider;

  /**
   * In DaggerPlacesComponent this is fed from likeCommentUseCaseProvider, and the next field is
   * fed from unlikeCommentUseCaseProvider.
   */
  private final Provider<HideCommentSource> hideCommentSourceProvider;

  private final Provider<DeleteCommentSource> deleteCommentSourceProvider;

  /**
   * Fed from deletePlaceCommentUseCaseProvider in DaggerPlacesComponent.
   */
  private final Provider<RemoveCommentSource> removeCommentSourceProvider;

  private final Provider<ReportCommentUseCase> reportCommentUseCaseProvider;

  /**
   * In DaggerPlacesComponent, the cart manager and session are the only two inputs not built from
   * PlaceRepository2; both come straight from the AppComponent.
   */
  private final Provider<CartManager> cartManagerProvider;

  private final Provider<Session> sessionProvider;

  /**
   * Stores the eleven references without calling any provider, so creating the factory triggers no
   * construction.
   */
  public ProvidePlaceDetailsViewModelFactory(
      PlaceModule module,
      Provider<PlaceLocationUseCase> placeLocationUseCaseProvider,
      Provider<PlaceCommentsUseCase> placeCommentsUseCaseProvider,
      Provider<PlaceRemovalSource> placeRemovalSourceProvider,
      Provider<PlaceHideSource> placeHideSourceProvider,
      Provider<HideCommentSource> hideCommentSourceProvider,
      Provider<DeleteCommentSource> deleteCommentSourceProvider,
      Provider<RemoveCommentSource> removeCommentSourceProvider,
      Provider<ReportCommentUseCase> reportCommentUseCaseProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<Session> sessionProvider) {
    this.module = module;
    this.placeLocationUseCaseProvider = placeLocationUseCaseProvider;
    this.placeCommentsUseCaseProvider = placeCommentsUseCaseProvider;
    this.placeRemovalSourceProvider = placeRemovalSourceProvider;
    this.placeHideSourceProvider = placeHideSourceProvider;
    this.hideCommentSourceProvider = hideCommentSourceProvider;
    this.deleteCommentSourceProvider = deleteCommentSourceProvider;
    this.removeCommentSourceProvider = removeCommentSourceProvider;
    this.reportCommentUseCaseProvider = reportCommentUseCaseProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public PlaceDetailPresenter get() {
    // Arguments are evaluated left to right, so the location use case is fetched first and the
    // session last, and if one provider throws, the later ones are never called. A null presenter
    // from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePlaceDetailsViewModel(
            placeLocationUseCaseProvider.get(),
            placeCommentsUseCaseProvider.get(),
            placeRemovalSourceProvider.get(),
            placeHideSourceProvider.get(),
            hideCommentSourceProvider.get(),
            deleteCommentSourceProvider.get(),
            removeCommentSourceProvider.get(),
            reportCommentUseCaseProvider.get(),
            cartManagerProvider.get(),
            sessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; DaggerPlacesComponent uses this form.
   */
  public static ProvidePlaceDetailsViewModelFactory create(
      PlaceModule module,
      Provider<PlaceLocationUseCase> placeLocationUseCaseProvider,
      Provider<PlaceCommentsUseCase> placeCommentsUseCaseProvider,
      Provider<PlaceRemovalSource> placeRemovalSourceProvider,
      Provider<PlaceHideSource> placeHideSourceProvider,
      Provider<HideCommentSource> hideCommentSourceProvider,
      Provider<DeleteCommentSource> deleteCommentSourceProvider,
      Provider<RemoveCommentSource> removeCommentSourceProvider,
      Provider<ReportCommentUseCase> reportCommentUseCaseProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<Session> sessionProvider) {
    return new ProvidePlaceDetailsViewModelFactory(
        module,
        placeLocationUseCaseProvider,
        placeCommentsUseCaseProvider,
        placeRemovalSourceProvider,
        placeHideSourceProvider,
        hideCommentSourceProvider,
        deleteCommentSourceProvider,
        removeCommentSourceProvider,
        reportCommentUseCaseProvider,
        cartManagerProvider,
        sessionProvider);
  }

  /** Proxies {@link PlaceModule#providePlaceDetailsViewModel(PlaceLocationUseCase, PlaceCommentsUseCase, PlaceRemovalSource, PlaceHideSource, HideCommentSource, DeleteCommentSource, RemoveCommentSource, ReportCommentUseCase, CartManager, Session)}. */
  public static PlaceDetailPresenter providePlaceDetailsViewModel(
      PlaceModule instance,
      PlaceLocationUseCase placeLocationUseCase,
      PlaceCommentsUseCase placeCommentsUseCase,
      PlaceRemovalSource placeRemovalSource,
      PlaceHideSource placeHideSource,
      HideCommentSource likeCommentSource,
      DeleteCommentSource unlikeCommentSource,
      RemoveCommentSource removeCommentSource,
      ReportCommentUseCase reportCommentUseCase,
      CartManager cartManager,
      Session session) {
    // Takes ready values, so no provider is consulted and nothing is cached; likeCommentSource and
    // unlikeCommentSource become the fifth and sixth module arguments.
    return Preconditions.checkNotNull(
        instance.providePlaceDetailsViewModel(
            placeLocationUseCase,
            placeCommentsUseCase,
            placeRemovalSource,
            placeHideSource,
            likeCommentSource,
            unlikeCommentSource,
            removeCommentSource,
            reportCommentUseCase,
            cartManager,
            session),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
