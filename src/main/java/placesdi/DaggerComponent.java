/*
 * Assembles the places search objects and hands the presenter to PlacesSearchActivity. The
 * constructor builds four DoubleCheck providers as anonymous classes: service, repository, search
 * source and presenter. Each get() pulls from the provider before it, so the first request for the
 * presenter builds the chain and later requests reuse the cached objects. Inputs from AppComponent
 * and every module result pass through checkNotNull.
 */
package placesdi;

import app.place.remote.PlaceRepository2;
import app.place.remote.PlaceSearchSource;

import favoriteplaces2.FindPlacesPresenter;
import favoriteplaces2.PlacesSearchActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.PlacesRetrofitService;
import sd.lemon.places.placessearch.PlacesSearchActivity;

/**
 * Wires PlacesSearchActivity through PlacesModule: one FindPlacesPresenter per component, built on
 * the places Retrofit of appComponent.
 */
public final class DaggerComponent {

    /**
     * Assigned once in the constructor; the other three providers survive only as locals captured
     * by this one's chain.
     */
    private Provider<FindPlacesPresenter> presenterProvider;

    private DaggerComponent(final PlacesModule module, final AppComponent appComponent) {
        // The locals are final so the anonymous Provider classes below can capture them.
        final Provider<PlacesRetrofitService> serviceProvider = DoubleCheck.provider(new Provider<PlacesRetrofitService>() {
            @Override
            public PlacesRetrofitService get() {
                // placesApiRetrofit() is read inside get(), so AppComponent is asked only on first
                // resolution, not at construction.
                Retrofit retrofit = Preconditions.checkNotNull(appComponent.placesApiRetrofit(), "Cannot return null from a non-@Nullable component method");
                return Preconditions.checkNotNull(module.providePlacesRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        final Provider<PlaceRepository2> repositoryProvider = DoubleCheck.provider(new Provider<PlaceRepository2>() {
            @Override
            public PlaceRepository2 get() {
                // The converter is fetched before the service is resolved; a failing null check
                // throws NullPointerException with the given message.
                Converter<ResponseBody, ApiErrorResponse> converter = Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
                return Preconditions.checkNotNull(module.providePlacesRepository(serviceProvider.get(), converter), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        final Provider<PlaceSearchSource> searchSourceProvider = DoubleCheck.provider(new Provider<PlaceSearchSource>() {
            @Override
            public PlaceSearchSource get() {
                return Preconditions.checkNotNull(module.providePlaceSearchSource(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        this.presenterProvider = DoubleCheck.provider(new Provider<FindPlacesPresenter>() {
            @Override
            public FindPlacesPresenter get() {
                // The presenter depends only on the search source; it reaches the repository and
                // service through it.
                return Preconditions.checkNotNull(module.provideFindPlacesPresenter(searchSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    public PlacesSearchActivity inject(PlacesSearchActivity activity) {
        // A new members injector is made on each call, but it wraps the same DoubleCheck provider,
        // whose get() returns the one cached presenter.
        new PlacesSearchActivityMembersInjector(presenterProvider).injectMembers(activity);
        return activity;
    }

    public static final class Builder {
        private PlacesModule placesModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder placesModule(PlacesModule placesModule) {
            this.placesModule = Preconditions.checkNotNull(placesModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerComponent build() {
            // PlacesModule has no constructor parameters, so one is created when none was set; a
            // missing appComponent makes checkBuilderRequirement throw IllegalStateException.
            if (placesModule == null) {
                placesModule = new PlacesModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerComponent(placesModule, appComponent);
        }
    }
}
