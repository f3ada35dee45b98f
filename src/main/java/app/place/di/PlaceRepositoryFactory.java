/*
 * Turns a PlaceRetrofitService into a PlaceRepository through the PlaceModule. get first resolves
 * the service from its provider, which in the component is cached and built from Retrofit. The
 * static method rejects a null repository.
 */
package app.place.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import sd.lemon.data.place.PlaceRetrofitService;
import sd.lemon.domain.place.PlaceRepository;

public final class PlaceRepositoryFactory implements Provider {

    private final PlaceModule module;
    private final Provider<PlaceRetrofitService> placeRetrofitServiceProvider;

    public PlaceRepositoryFactory(
            PlaceModule module,
            Provider<PlaceRetrofitService> placeRetrofitServiceProvider) {
        this.module = module;
        this.placeRetrofitServiceProvider = placeRetrofitServiceProvider;
    }

    @Override
    public PlaceRepository get() {
        // Calling the service provider here is what triggers the service, and through it Retrofit,
        // the first time a repository is needed.
        return providePlaceRepository(module, placeRetrofitServiceProvider.get());
    }

    public static PlaceRepositoryFactory create(
            PlaceModule module, Provider<PlaceRetrofitService> placeRetrofitServiceProvider) {
        return new PlaceRepositoryFactory(module, placeRetrofitServiceProvider);
    }

    public static PlaceRepository providePlaceRepository(
            PlaceModule module, PlaceRetrofitService retrofitService) {
        // Guarantees a non-null repository to every use case factory; a null from the module
        // throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.providePlaceRepository(retrofitService),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
