/*
 * Builds an AddPlaceToFavoriteUseCase by handing a PlaceRepository from its provider to the
 * PlaceModule's provide method. The component obtains an instance through create and wraps it in a
 * caching provider, so the use case is normally built once per component.
 */
package app.place.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import sd.lemon.domain.place.AddPlaceToFavoriteUseCase;
import sd.lemon.domain.place.PlaceRepository;

public final class AddPlaceToFavoriteUseCaseFactory implements Provider {

    private final PlaceModule module;

    private final Provider<PlaceRepository> repositoryProvider;

    public AddPlaceToFavoriteUseCaseFactory(
            PlaceModule module,
            Provider<PlaceRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AddPlaceToFavoriteUseCase get() {
        // The repository is resolved only here, not in the constructor, so creating the factory
        // never triggers the repository chain.
        return provideAddPlaceToFavoriteUseCase(module, repositoryProvider.get());
    }

    public static AddPlaceToFavoriteUseCase provideAddPlaceToFavoriteUseCase(
            PlaceModule module, PlaceRepository repository) {
        // A null from the module throws NullPointerException with this message, so callers never
        // get a null use case.
        return Preconditions.checkNotNull(
                module.provideAddPlaceToFavoriteUseCase(repository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AddPlaceToFavoriteUseCaseFactory create(
            PlaceModule module,
            Provider<PlaceRepository> repositoryProvider) {
        return new AddPlaceToFavoriteUseCaseFactory(module, repositoryProvider);
    }
}
