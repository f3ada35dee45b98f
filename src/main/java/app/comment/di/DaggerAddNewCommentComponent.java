/*
 * Wires the add-new-comment object graph and injects its presenter into AddNewCommentActivity. The
 * Builder collects an AddCommentModule, defaulting to a new one, and a required AppComponent; the
 * constructor then runs initialize, which chains providers in dependency order. AppComponent's
 * places Retrofit feeds the places service, and that service with AppComponent's error converter
 * feeds the PlaceRepository2. The repository feeds the add use case, edit use case and comment
 * source, and those three feed the presenter. Every provider except the two AppComponent adapters
 * is wrapped in DoubleCheck, so one component hands out one instance of each.
 */
package app.comment.di;

import comment.AddNewCommentActivityInjector;
import comment.CommentPresenter;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import sd.lemon.places.placedetails.addnewcomment.AddNewCommentActivity;
import app.place.remote.AddCommentUseCase;
import app.place.remote.CommentSource;
import app.place.remote.EditCommentUseCase;
import app.place.remote.PlaceRepository2;

public final class DaggerAddNewCommentComponent implements AddNewCommentComponent {
  private javax.inject.Provider<Retrofit> placesRetrofitProvider;

  private javax.inject.Provider<PlacesRetrofitService> placesServiceProvider;

  private javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private javax.inject.Provider<PlaceRepository2> apiProvider;

  private javax.inject.Provider<AddCommentUseCase> repositoryProvider;

  private javax.inject.Provider<EditCommentUseCase> useCaseProvider;

  private javax.inject.Provider<CommentSource> storeProvider;

  private javax.inject.Provider<CommentPresenter> presenterProvider;

  private DaggerAddNewCommentComponent(
		  AddCommentModule addCommentModuleParam, AppComponent appComponentParam) {

    // initialize must run before any inject call, because injectAddNewCommentActivity reads
    // presenterProvider, which stays null until then.
    initialize(addCommentModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
	      final AddCommentModule addCommentModuleParam, final AppComponent appComponentParam) {
    // The two AppComponent adapters are not cached and query AppComponent on each get(). Here each
    // is read only once, when the cached places service and the cached repository are first built.
    this.placesRetrofitProvider = new PlacesRetrofitProvider(appComponentParam);
    // DoubleCheck.provider memoizes the first get() result, so later calls return the same
    // PlacesRetrofitService without calling the factory again.
    this.placesServiceProvider =
        dagger.internal.DoubleCheck.provider(
            PlacesServiceFactory.create(addCommentModuleParam, this.placesRetrofitProvider));
    this.converterProvider = new ResponseConverterProvider(appComponentParam);
    this.apiProvider =
        dagger.internal.DoubleCheck.provider(
            PlacesApiFactory.create(
                addCommentModuleParam, this.placesServiceProvider, this.converterProvider));
    // The add, edit and comment-source providers all draw from the one cached apiProvider, so all
    // three wrap the same PlaceRepository2 instance.
    this.repositoryProvider =
        dagger.internal.DoubleCheck.provider(PlaceDetailsFactory.create(addCommentModuleParam, this.apiProvider));
    this.useCaseProvider =
        dagger.internal.DoubleCheck.provider(
            PlaceDetailsItemFactory.create(addCommentModuleParam, this.apiProvider));
    this.storeProvider =
        dagger.internal.DoubleCheck.provider(
            PlaceDetailsStoreFactory.create(addCommentModuleParam, this.apiProvider));
    // The presenter is cached as well, so every activity injected through this component receives
    // the same CommentPresenter.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            CommentPresenterFactory.create(
                addCommentModuleParam,
                this.repositoryProvider,
                this.useCaseProvider,
                this.storeProvider));
  }

  @Override
  public AddNewCommentActivity inject(AddNewCommentActivity activity) {
    return injectAddNewCommentActivity(activity);
  }

  private AddNewCommentActivity injectAddNewCommentActivity(AddNewCommentActivity instance) {
    // The first call here triggers lazy construction of the whole chain, from Retrofit through the
    // presenter. Later calls reuse the cached objects.
    AddNewCommentActivityInjector.injectSession(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AddCommentModule addCommentModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder commentModule(AddCommentModule module) {
      // A null module is rejected with a NullPointerException here rather than at build time.
      this.addCommentModule = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AddNewCommentComponent build() {
      // A missing module is quietly replaced with a fresh AddCommentModule. A missing AppComponent
      // is not: checkBuilderRequirement throws IllegalStateException on the next line.
      if (addCommentModule == null) {
          addCommentModule = new AddCommentModule();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerAddNewCommentComponent(addCommentModule, appComponent);
    }
  }

  /**
   * Adapts AppComponent.responseBodyConverter() to a Provider. A null converter raises a
   * NullPointerException carrying the message below.
   */
  private static class ResponseConverterProvider implements javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> {
	    private final AppComponent appComponent;

	    ResponseConverterProvider(AppComponent appComponent) {
	      this.appComponent = appComponent;
	    }

	    @Override
	    public Converter<ResponseBody, ApiErrorResponse> get() {
	      return dagger.internal.Preconditions.checkNotNull(
	          appComponent.responseBodyConverter(),
	          "Cannot return null from a non-@Nullable component method");
	    }
	  }
  /**
   * Adapts AppComponent.placesApiRetrofit() to a Provider, with the same null check as the
   * converter adapter.
   */
  private static class PlacesRetrofitProvider implements javax.inject.Provider<Retrofit> {
	    private final AppComponent appComponent;

	    PlacesRetrofitProvider(AppComponent appComponent) {
	      this.appComponent = appComponent;
	    }

	    @Override
	    public Retrofit get() {
	      return dagger.internal.Preconditions.checkNotNull(
	          appComponent.placesApiRetrofit(),
	          "Cannot return null from a non-@Nullable component method");
	    }
	  }
}
