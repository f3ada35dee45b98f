/*
 * Wires the profile screen's object graph. Retrofit and an error-body converter come from the
 * supplied AppComponent and feed a PlacesRetrofitService, then one PlaceRepository2. That
 * repository is shared by seven use-case and comment-source providers, which in turn feed the
 * UserCommentsPresenter that inject hands to a ProfileActivity. Instances come only from Builder,
 * which needs an AppComponent before build. The constructor creates all providers, but no object
 * in the chain is built until the first inject call.
 */
package app.di.modules;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.place.remote.DeleteCommentSource;
import app.place.remote.HideCommentSource;
import app.place.remote.PlaceRepository2;
import app.place.remote.RemoveCommentSource;
import app.place.remote.ReportCommentUseCase;
import app.place.remote.UserCommentsUseCase;
import app.place.remote.UserFollowersUseCase;
import app.place.remote.UserProfileUseCase;
import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import sd.lemon.user.profile.ProfileActivity;

import app.place.ui.ProfileActivity_MembersInjector;
import app.place.ui.UserCommentsPresenter;

/**
 * Every provider except the two AppComponent adapters is wrapped in DoubleCheck, so each object is
 * built on its first successful request and reused for the life of this component.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerPlacesComponent implements ProfileComponent {
  // Not memoized itself and asks AppComponent on each call, but its only consumer is the memoized
  // service provider below.
  private Provider<Retrofit> appComponentRetrofitProvider;

  private Provider<PlacesRetrofitService> providePlacesRetrofitServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> appComponentConverterProvider;

  // The single shared repository; all seven use-case and comment-source providers read from this
  // one memoized provider.
  private Provider<PlaceRepository2> providePlacesServiceProvider;

  private Provider<UserProfileUseCase> providePlacesRemoteProvider;

  private Provider<UserFollowersUseCase> providePlacesServiceReaderProvider;

  private Provider<UserCommentsUseCase> providePlacesApiProvider;

  private Provider<HideCommentSource> providePlacesFormatterProvider;

  private Provider<DeleteCommentSource> providePlacesValidatorProvider;

  private Provider<RemoveCommentSource> providePlacesRepositoryProvider;

  private Provider<ReportCommentUseCase> providePlacesCacheProvider;

  // Memoized, so every ProfileActivity injected through one component receives the same presenter
  // instance.
  private Provider<UserCommentsPresenter> provideProfileInjectorProvider;

  // Private so that instances come only from Builder.build, which has already rejected a missing
  // AppComponent.
  private DaggerPlacesComponent(PlacesModule placesModuleParam, AppComponent appComponentParam) {

    initialize(placesModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  // Assignment order follows the dependency chain. Each factory captures the provider references
  // it is given when created, so a provider must be assigned before any later line passes it
  // along. Otherwise the later factory would hold null and fail on its first get.
  @SuppressWarnings("unchecked")
  private void initialize(final PlacesModule placesModuleParam,
      final AppComponent appComponentParam) {
    this.appComponentRetrofitProvider = new AppComponentRetrofitProvider(appComponentParam);
    this.providePlacesRetrofitServiceProvider = DoubleCheck.provider(ProvidePlacesRetrofitServiceFactory.create(placesModuleParam, appComponentRetrofitProvider));
    this.appComponentConverterProvider = new AppComponentConverterProvider(appComponentParam);
    this.providePlacesServiceProvider = DoubleCheck.provider(ProvidePlacesServiceFactory.create(placesModuleParam, providePlacesRetrofitServiceProvider, appComponentConverterProvider));
    this.providePlacesRemoteProvider = DoubleCheck.provider(ProvidePlacesRemoteFactory.create(placesModuleParam, providePlacesServiceProvider));
    this.providePlacesServiceReaderProvider = DoubleCheck.provider(ProvidePlacesServiceReaderFactory.create(placesModuleParam, providePlacesServiceProvider));
    this.providePlacesApiProvider = DoubleCheck.provider(ProvidePlacesApiFactory.create(placesModuleParam, providePlacesServiceProvider));
    this.providePlacesFormatterProvider = DoubleCheck.provider(ProvidePlacesFormatterFactory.create(placesModuleParam, providePlacesServiceProvider));
    this.providePlacesValidatorProvider = DoubleCheck.provider(ProvidePlacesValidatorFactory.create(placesModuleParam, providePlacesServiceProvider));
    this.providePlacesRepositoryProvider = DoubleCheck.provider(ProvidePlacesRepositoryFactory.create(placesModuleParam, providePlacesServiceProvider));
    this.providePlacesCacheProvider = DoubleCheck.provider(ProvidePlacesCacheFactory.create(placesModuleParam, providePlacesServiceProvider));
    this.provideProfileInjectorProvider = DoubleCheck.provider(ProvideProfileInjectorFactory.create(placesModuleParam, providePlacesRemoteProvider, providePlacesServiceReaderProvider, providePlacesApiProvider, providePlacesFormatterProvider, providePlacesValidatorProvider, providePlacesRepositoryProvider, providePlacesCacheProvider));
  }

  // Returns the same activity it received, after passing it the shared presenter. The first call
  // here triggers construction of the whole chain, from Retrofit up.
  private ProfileActivity injectProfileActivity(ProfileActivity instance) {
    ProfileActivity_MembersInjector.injectPresenter(instance, provideProfileInjectorProvider.get());
    return instance;
  }

  @Override
  public ProfileActivity inject(ProfileActivity activity) {
    return injectProfileActivity(activity);
  }

  public static final class Builder {
    private PlacesModule placesModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * placesModule is optional and defaults to a fresh PlacesModule, while appComponent is
     * required. For example, builder().build() with no appComponent call throws
     * IllegalStateException from checkBuilderRequirement.
     */
    public ProfileComponent build() {
      if (placesModule == null) {
        this.placesModule = new PlacesModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerPlacesComponent(placesModule, appComponent);
    }

    public Builder placesModule(PlacesModule placesModule) {
      this.placesModule = Preconditions.checkNotNull(placesModule);
      return this;
    }
  }

  private static class AppComponentRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponentParam;

    AppComponentRetrofitProvider(AppComponent appComponentParam) {
      this.appComponentParam = appComponentParam;
    }

    @Override
    public Retrofit get() {
      // checkNotNull makes a null Retrofit from AppComponent fail here, with this message, at the
      // point it is fetched.
      return Preconditions.checkNotNull(appComponentParam.placesApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponentParam;

    AppComponentConverterProvider(AppComponent appComponentParam) {
      this.appComponentParam = appComponentParam;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return Preconditions.checkNotNull(appComponentParam.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
