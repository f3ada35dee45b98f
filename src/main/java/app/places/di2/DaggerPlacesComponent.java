/*
 * Wires PlacesListFragment. Calling inject sets on the fragment a PlacesListPresenter built from a
 * chain rooted in an AppComponent. The places Retrofit instance and the error-body converter are
 * asked of the AppComponent on each request. The service, repository, GroupMembersUseCase and
 * presenter are each wrapped in DoubleCheck and built once per component. Data runs from Retrofit
 * to the service, then service plus converter to the repository, the repository to the use case,
 * and the use case to the presenter.
 */
package app.places.di2;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import app.place.remote.GroupMembersUseCase;
import app.place.remote.PlaceRepository2;
import app.places.PlacesListFragment;
import app.places.PlacesListPresenter;
import app.places.PresenterMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class DaggerPlacesComponent implements    app.places.di2.PlacesComponent {
  private Provider<Retrofit> placesApiRetrofitProvider;

  private Provider<PlacesRetrofitService> placesRetrofitServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;

  private Provider<PlaceRepository2> groupPlacesRepositoryProvider;

  private Provider<GroupMembersUseCase> provideGetPlacesUseCaseProvider;

  private Provider<PlacesListPresenter> provideGroupPlacesPresenterProvider;

  private DaggerPlacesComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Reads placesApiRetrofit from the captured AppComponent, so the places service is built on
    // that Retrofit instance. Each get asks again, and a null throws a NullPointerException.
    this.placesApiRetrofitProvider = new Provider<Retrofit>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(
            appComponent.placesApiRetrofit(),
            "Cannot return null from a non-@Nullable component method");
      }
    };


    // This line must follow the Retrofit provider above, because create receives the field's
    // current value. A null provider would fail only on the first get.
    this.placesRetrofitServiceProvider = DoubleCheck.provider(PlacesServiceFactory.create(builder.module, placesApiRetrofitProvider));

    this.responseBodyConverterProvider = new Provider<Converter<ResponseBody, ApiErrorResponse>>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Converter<ResponseBody, ApiErrorResponse> get() {
        return Preconditions.checkNotNull(
            appComponent.responseBodyConverter(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The converter is pulled only when the cached repository is first built.
    this.groupPlacesRepositoryProvider = DoubleCheck.provider(PlacesRepositoryFactory.create(builder.module, placesRetrofitServiceProvider, responseBodyConverterProvider));

    this.provideGetPlacesUseCaseProvider = DoubleCheck.provider(GetPlacesUseCaseFactory.create(builder.module, groupPlacesRepositoryProvider));

    // The presenter is cached, so every fragment injected through this component receives the same
    // presenter.
    this.provideGroupPlacesPresenterProvider = DoubleCheck.provider(PlacesPresenterFactory.create(builder.module, provideGetPlacesUseCaseProvider));
  }

  private PlacesListFragment injectGroupPlacesActivity(PlacesListFragment instance) {
    PresenterMembersInjector.injectPresenter(instance, provideGroupPlacesPresenterProvider.get());
    return instance;
  }

  @Override
  public PlacesListFragment inject(PlacesListFragment fragment) {
    // Returns the same fragment it was given, after its presenter has been set.
    return injectGroupPlacesActivity(fragment);
  }

  public static final class Builder {
    private PlacesModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws if appComponent was never called, since checkBuilderRequirement rejects a null
     * AppComponent. A missing module, by contrast, falls back to a new PlacesModule.
     */
    public app.places.di2.PlacesComponent build() {
      if (module == null) {
        this.module = new PlacesModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerPlacesComponent(this);
    }

    /**
     * Passing null throws here instead of falling back to the default module.
     */
    public Builder placesModule(PlacesModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
