/*
 * Wires the replies screen as a chain of Provider objects. A Retrofit instance and an error
 * converter taken from AppComponent feed a PlacesRetrofitService, which feeds a PlaceRepository2,
 * which feeds seven use-case bindings, which end in a CommentRepliesPresenter. DoubleCheck wraps
 * every link except the two AppComponent adapters, so each wrapped value is built once per
 * component and then shared, and all seven use cases receive the same repository. The Builder must
 * be given an AppComponent before build, and inject then writes the cached presenter into a
 * RepliesActivity.
 */
package places.di2;

import comments.ui.CommentRepliesPresenter;
import comments.ui.RepliesActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.place.remote.CommentPageUseCase;
import app.place.remote.DeleteCommentSource;
import app.place.remote.EditCommentUseCase;
import app.place.remote.HideCommentSource;
import app.place.remote.PlaceRepository2;
import app.place.remote.RemoveCommentSource;
import app.place.remote.ReportCommentUseCase;
import app.place.remote.UpdateCommentUseCase;
import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import sd.lemon.places.placedetails.replies.RepliesActivity;

public final class PlacesComponentImpl implements RepliesComponent {
  /**
   * This provider reads Retrofit from AppComponent on each get and does not cache it; only the
   * service built on top of it is cached.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<PlacesRetrofitService> placesRetrofitServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> provideErrorConverterProvider;

  /**
   * This is the one cached repository that every use-case provider below is built from.
   */
  private Provider<PlaceRepository2> providesPlacesRemoteSourceProvider;

  private Provider<UpdateCommentUseCase> providePlaceDetailsUseCaseProvider;

  private Provider<HideCommentSource> providePlaceFavoritesUseCaseProvider;

  private Provider<DeleteCommentSource> providePlaceRepliesUseCaseProvider;

  private Provider<CommentPageUseCase> providePlaceRatingUseCaseProvider;

  private Provider<EditCommentUseCase> providePlacePhotosUseCaseProvider;

  private Provider<RemoveCommentSource> providePlaceReviewsUseCaseProvider;

  private Provider<ReportCommentUseCase> providePlaceReplyLikeUseCaseProvider;

  /**
   * This is the end of the chain; its first get triggers construction of everything it depends on.
   */
  private Provider<CommentRepliesPresenter> providesRepliesPresenterProvider;

  /**
   * The constructor is private, so instances come only from Builder.build, which ensures the
   * module and the AppComponent are both non-null.
   */
  private PlacesComponentImpl(RepliesModule repliesModuleParam, AppComponent appComponentParam) {

    initialize(repliesModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RepliesModule repliesModuleParam,
      final AppComponent appComponentParam) {
    // Providers are created in dependency order, because each create call captures the field
    // assigned above it. Moving a line below the lines that use it would pass a null provider and
    // fail at the first get.
    this.retrofitProvider = new RetrofitProvider(appComponentParam);
    this.placesRetrofitServiceProvider = DoubleCheck.provider(PlacesRetrofitServiceFactory.create(repliesModuleParam, retrofitProvider));
    this.provideErrorConverterProvider = new ConverterProvider(appComponentParam);
    // The repository needs both the cached service and the converter adapter, so it has to come
    // after both of them.
    this.providesPlacesRemoteSourceProvider = DoubleCheck.provider(PlacesRemoteSourceFactory.create(repliesModuleParam, placesRetrofitServiceProvider, provideErrorConverterProvider));
    this.providePlaceDetailsUseCaseProvider = DoubleCheck.provider(PlaceDetailsUseCaseFactory.create(repliesModuleParam, providesPlacesRemoteSourceProvider));
    this.providePlaceFavoritesUseCaseProvider = DoubleCheck.provider(PlaceFavoritesUseCaseFactory.create(repliesModuleParam, providesPlacesRemoteSourceProvider));
    this.providePlaceRepliesUseCaseProvider = DoubleCheck.provider(PlaceRepliesUseCaseFactory.create(repliesModuleParam, providesPlacesRemoteSourceProvider));
    this.providePlaceRatingUseCaseProvider = DoubleCheck.provider(PlaceRatingUseCaseFactory.create(repliesModuleParam, providesPlacesRemoteSourceProvider));
    this.providePlacePhotosUseCaseProvider = DoubleCheck.provider(PlacePhotosUseCaseFactory.create(repliesModuleParam, providesPlacesRemoteSourceProvider));
    this.providePlaceReviewsUseCaseProvider = DoubleCheck.provider(PlaceReviewsUseCaseFactory.create(repliesModuleParam, providesPlacesRemoteSourceProvider));
    this.providePlaceReplyLikeUseCaseProvider = DoubleCheck.provider(PlaceReplyLikeUseCaseFactory.create(repliesModuleParam, providesPlacesRemoteSourceProvider));
    // The presenter is cached as well, so every RepliesActivity injected through this component
    // receives the same CommentRepliesPresenter.
    this.providesRepliesPresenterProvider = DoubleCheck.provider(RepliesPresenterFactory.create(repliesModuleParam, providePlaceDetailsUseCaseProvider, providePlaceFavoritesUseCaseProvider, providePlaceRepliesUseCaseProvider, providePlaceRatingUseCaseProvider, providePlacePhotosUseCaseProvider, providePlaceReviewsUseCaseProvider, providePlaceReplyLikeUseCaseProvider));
  }

  private RepliesActivity injectRepliesActivity(RepliesActivity repliesActivityParam) {
    // The first call builds the chain lazily, from Retrofit up to the presenter, and later calls
    // return the cached presenter.
    RepliesActivity_MembersInjector.injectPresenter(repliesActivityParam, providesRepliesPresenterProvider.get());
    return repliesActivityParam;
  }

  @Override
  public RepliesActivity inject(RepliesActivity repliesActivityParam) {
    return injectRepliesActivity(repliesActivityParam);
  }

  /**
   * Collects the two inputs, and each setter throws NullPointerException at once when given null.
   */
  public static final class Builder {
    private RepliesModule repliesModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder repliesModule(RepliesModule repliesModuleParam) {
      this.repliesModule = Preconditions.checkNotNull(repliesModuleParam);
      return this;
    }

    public Builder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    public RepliesComponent build() {
      // A missing module is replaced by a new default RepliesModule, so only the AppComponent is
      // required.
      if (repliesModule == null) {
       this.repliesModule = new RepliesModule();
      }
      // Throws IllegalStateException when appComponent was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PlacesComponentImpl(repliesModule, appComponent);
    }
  }

  /**
   * Adapts AppComponent.placesApiRetrofit to a Provider and throws NullPointerException on any get
   * that returns null.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.placesApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts responseBodyConverter in the same way without caching, but because the repository above
   * it is cached, the converter is in practice read only once.
   */
  private static class ConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
