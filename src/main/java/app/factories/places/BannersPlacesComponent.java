/*
 * Assembles the object graph that gives a ServicesPickerFragment its ServicesPresenter. Three
 * small providers read a places Retrofit, a second Retrofit from taxiApiRx1 and an error-body
 * converter from the AppComponent. initialize() chains the factories from Retrofit to service,
 * repository, sources and use cases, ending in the presenter. Each factory is wrapped in
 * DoubleCheck, so every object is built at most once for each component and then shared. The
 * Builder requires an AppComponent; the ServicesModule is optional.
 */
package app.factories.places;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.place.remote.AmenitySource;
import app.place.remote.GroupMembersUseCase;
import app.place.remote.PlaceRepository2;
import app.place.remote.ReviewSource;
import app.place.remote.TagListUseCase;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.banners.BannersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.banners.BannersRepository;
import sd.lemon.domain.banners.GetBannersUseCase;
import sd.lemon.lemonservices.LemonServiceMembersInjector;
import sd.lemon.lemonservices.ServicesPickerFragment;
import sd.lemon.lemonservices.ServicesPresenter;
import sd.lemon.places.data.PlacesRetrofitService;

public final class BannersPlacesComponent implements ServicesPickerComponent {
  /**
   * Not wrapped in DoubleCheck, so each get() asks the AppComponent again. It is read only through
   * the DoubleCheck service provider that depends on it.
   */
  private Provider<Retrofit> placesRetrofitProvider;

  private Provider<PlacesRetrofitService> placesRetrofitServiceProvider;

  /**
   * Shared by the places repository and the banners repository, so both take their error-body
   * converter from the same AppComponent method.
   */
  private Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;

  /**
   * Memoized repository shared by the amenity, review, tag-list and group-members providers, so
   * all four receive the same PlaceRepository2 instance.
   */
  private Provider<PlaceRepository2> placesRepositoryProvider;

  private Provider<AmenitySource> amenitySourceProvider;

  private Provider<ReviewSource> reviewSourceProvider;

  private Provider<TagListUseCase> tagListUseCaseProvider;

  private Provider<GroupMembersUseCase> groupMembersUseCaseProvider;

  private Provider<Retrofit> taxiRetrofitProvider;

  private Provider<BannersRetrofitService> bannersRetrofitServiceProvider;

  private Provider<BannersRepository> bannersRepositoryProvider;

  private Provider<GetBannersUseCase> getBannersUseCaseProvider;

  /**
   * Top of the graph; outside initialize() it is read only by injectLemonServices.
   */
  private Provider<ServicesPresenter> lemonServicesProvider;

  /**
   * Private, so a component can only be made through Builder.build(), which has already checked
   * for the AppComponent.
   */
  private BannersPlacesComponent(ServicesModule servicesModule, AppComponent appComponent) {

    initialize(servicesModule, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment runs after the fields it captures are set, because create() stores the
   * provider reference it is given. Moving a line above the field it reads would capture a null
   * provider, and the failure would appear only at the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ServicesModule servicesModule, final AppComponent appComponent) {
    // A new provider class is created directly here rather than through a factory, because its
    // value comes from a method on the AppComponent.
    this.placesRetrofitProvider = new PlacesApiRetrofitProvider(appComponent);
    this.placesRetrofitServiceProvider = DoubleCheck.provider(PlacesRetrofitServiceFactory.create(servicesModule, placesRetrofitProvider));
    this.responseBodyConverterProvider = new ResponseBodyConverterProvider(appComponent);
    this.placesRepositoryProvider = DoubleCheck.provider(PlacesRepositoryFactory.create(servicesModule, placesRetrofitServiceProvider, responseBodyConverterProvider));
    this.amenitySourceProvider = DoubleCheck.provider(AmenitySourceFactory.create(servicesModule, placesRepositoryProvider));
    this.reviewSourceProvider = DoubleCheck.provider(ReviewSourceFactory.create(servicesModule, placesRepositoryProvider));
    this.tagListUseCaseProvider = DoubleCheck.provider(TagListUseCaseFactory.create(servicesModule, placesRepositoryProvider));
    this.groupMembersUseCaseProvider = DoubleCheck.provider(GroupMembersUseCaseFactory.create(servicesModule, placesRepositoryProvider));
    this.taxiRetrofitProvider = new TaxiRetrofitProvider(appComponent);
    this.bannersRetrofitServiceProvider = DoubleCheck.provider(BannersRetrofitServiceFactory.create(servicesModule, taxiRetrofitProvider));
    this.bannersRepositoryProvider = DoubleCheck.provider(BannersRepositoryFactory.create(servicesModule, bannersRetrofitServiceProvider, responseBodyConverterProvider));
    this.getBannersUseCaseProvider = DoubleCheck.provider(GetBannersUseCaseFactory.create(servicesModule, bannersRepositoryProvider));
    // The presenter's five dependencies are all DoubleCheck providers, so building it also builds
    // each source and use case once and reuses them.
    this.lemonServicesProvider = DoubleCheck.provider(LemonServicesFactory.create(servicesModule, amenitySourceProvider, reviewSourceProvider, tagListUseCaseProvider, groupMembersUseCaseProvider, getBannersUseCaseProvider));
  }

  /**
   * The first call creates the presenter and its whole chain. Any later fragment injected by the
   * same component receives that same presenter, because lemonServicesProvider is memoized.
   */
  private ServicesPickerFragment injectLemonServices(ServicesPickerFragment instance) {
    LemonServiceMembersInjector.injectPresenter(instance, lemonServicesProvider.get());
    return instance;
  }

  /**
   * The fragment is changed in place, so the return value of injectLemonServices is not needed
   * here.
   */
  @Override
  public void inject(ServicesPickerFragment servicesPickerFragment) {
    injectLemonServices(servicesPickerFragment);
  }

  public static final class Builder {
    private ServicesModule servicesModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing ServicesModule is replaced with a new one. A missing AppComponent makes
     * checkBuilderRequirement throw an IllegalStateException, since the three AppComponent-backed
     * providers cannot work without it.
     */
    public ServicesPickerComponent build() {
      if (servicesModule == null) {
        this.servicesModule = new ServicesModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new BannersPlacesComponent(servicesModule, appComponent);
    }

    /**
     * Rejects null at once with a NullPointerException, so a null argument is never silently
     * replaced by the default module in build().
     */
    public Builder servicesModule(ServicesModule servicesModule) {
      this.servicesModule = Preconditions.checkNotNull(servicesModule);
      return this;
    }

    /**
     * Also rejects null when called. If it is called twice, the later AppComponent wins.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Reads placesApiRetrofit() from the AppComponent on each get() and throws a
   * NullPointerException if that method returns null.
   */
  private static class PlacesApiRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    PlacesApiRetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.placesApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts the AppComponent's responseBodyConverter() to a Provider, with the same null check as
   * the other two adapters.
   */
  private static class ResponseBodyConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ResponseBodyConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The banners chain takes its Retrofit from taxiApiRx1() rather than placesApiRetrofit(), so
   * banner calls use whatever that component method returns.
   */
  private static class TaxiRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    TaxiRetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
