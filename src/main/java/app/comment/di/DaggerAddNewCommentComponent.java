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

/**
 * Wires the add-comment graph. AppComponent supplies the Retrofit instance and the error
 * converter, and AddCommentModule builds everything else, ending in the CommentPresenter handed to
 * AddNewCommentActivity.
 */
public final class DaggerAddNewCommentComponent implements AddNewCommentComponent {
  private c9.a_2<Retrofit> placesRetrofitProvider;

  private c9.a_2<PlacesRetrofitService> placesServiceProvider;

  private c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private c9.a_2<PlaceRepository2> apiProvider;

  private c9.a_2<AddCommentUseCase> repositoryProvider;

  private c9.a_2<EditCommentUseCase> useCaseProvider;

  private c9.a_2<CommentSource> storeProvider;

  private c9.a_2<CommentPresenter> presenterProvider;

  private DaggerAddNewCommentComponent(
		  AddCommentModule addCommentModuleParam, AppComponent appComponentParam) {

    initialize(addCommentModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create() stores the provider field as it is at that moment. A
   * provider must be assigned before any factory that takes it, or that factory keeps null.
   */
  private void initialize(
	      final AddCommentModule addCommentModuleParam, final AppComponent appComponentParam) {
    this.placesRetrofitProvider = new PlacesRetrofitProvider(appComponentParam);
    this.placesServiceProvider =
        u7.a_2.a(
            PlacesServiceFactory.create(addCommentModuleParam, this.placesRetrofitProvider));
    this.converterProvider = new ResponseConverterProvider(appComponentParam);
    this.apiProvider =
        u7.a_2.a(
            PlacesApiFactory.create(
                addCommentModuleParam, this.placesServiceProvider, this.converterProvider));
    // The add, edit and source factories all receive the same apiProvider field, so they share one
    // repository provider.
    this.repositoryProvider =
        u7.a_2.a(PlaceDetailsFactory.create(addCommentModuleParam, this.apiProvider));
    this.useCaseProvider =
        u7.a_2.a(
            PlaceDetailsItemFactory.create(addCommentModuleParam, this.apiProvider));
    this.storeProvider =
        u7.a_2.a(
            PlaceDetailsStoreFactory.create(addCommentModuleParam, this.apiProvider));
    this.presenterProvider =
        u7.a_2.a(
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

  /**
   * Asks presenterProvider for a presenter on each injection and returns the same activity it was
   * given.
   */
  private AddNewCommentActivity injectAddNewCommentActivity(AddNewCommentActivity instance) {
    AddNewCommentActivityInjector.injectSession(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AddCommentModule addCommentModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder setModule(AddCommentModule module) {
      this.addCommentModule = u7.b_2.b(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = u7.b_2.b(appComponent);
      return this;
    }

    /**
     * A missing module is replaced with a fresh AddCommentModule. A missing AppComponent is not
     * replaced, because nothing here can supply its Retrofit and converter.
     */
    public AddNewCommentComponent build() {
      if (addCommentModule == null) {
          addCommentModule = new AddCommentModule();
      }
      u7.b_2.a(appComponent, AppComponent.class);
      return new DaggerAddNewCommentComponent(addCommentModule, appComponent);
    }
  }

  /**
   * Adapts AppComponent.responseBodyConverter to the provider type; the component is asked on
   * every get().
   */
  private static class ResponseConverterProvider implements c9.a_2<Converter<ResponseBody, ApiErrorResponse>> {
	    private final AppComponent appComponent;

	    ResponseConverterProvider(AppComponent appComponent) {
	      this.appComponent = appComponent;
	    }

	    @Override
	    public Converter<ResponseBody, ApiErrorResponse> get() {
	      return u7.b_2.c(
	          appComponent.responseBodyConverter(),
	          "Cannot return null from a non-@Nullable component method");
	    }
	  }
  /**
   * Adapts AppComponent.placesApiRetrofit to the provider type; the component is asked on every
   * get().
   */
  private static class PlacesRetrofitProvider implements c9.a_2<Retrofit> {
	    private final AppComponent appComponent;

	    PlacesRetrofitProvider(AppComponent appComponent) {
	      this.appComponent = appComponent;
	    }

	    @Override
	    public Retrofit get() {
	      return u7.b_2.c(
	          appComponent.placesApiRetrofit(),
	          "Cannot return null from a non-@Nullable component method");
	    }
	  }
}
