/*
 * Supplies an AddPlaceToRecentPlacesUseCase by asking the PlaceModule to build one around a
 * PlaceRepository. The repository is resolved from its provider when get runs. The static provide
 * method holds the null check so it can also be called without a factory instance.
 */
package app.place.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import sd.lemon.domain.place.AddPlaceToRecentPlacesUseCase;
import sd.lemon.domain.place.PlaceRepository;

public final class AddPlaceToRecentPlacesUseCaseFactory implements Provider {

    private final PlaceModule module;
    private final Provider<PlaceRepository> repositoryProvider;

    public AddPlaceToRecentPlacesUseCaseFactory(
            PlaceModule module,
            Provider<PlaceRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AddPlaceToRecentPlacesUseCase get() {
        // Fetching the repository at this point keeps construction cheap; within the component
        // this provider is itself cached, so repeated calls return one repository.
        return provideAddPlaceToRecentPlacesUseCase(module, repositoryProvider.get());
    }

    public static AddPlaceToRecentPlacesUseCase provideAddPlaceToRecentPlacesUseCase(
            PlaceModule module, PlaceRepository repository) {
        // If the module method returns null, checkNotNull throws NullPointerException carrying
        // this message instead of passing null on.
        return Preconditions.checkNotNull(
                module.provideAddPlaceToRecentPlacesUseCase(repository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AddPlaceToRecentPlacesUseCaseFactory create(
            PlaceModule module,
            Provider<PlaceRepository> repositoryProvider) {
        return new AddPlaceToRecentPlacesUseCaseFactory(module, repositoryProvider);
    }
}
