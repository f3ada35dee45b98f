/*
 * Produces a FindPlacesUseCase from a PlaceRepository using the PlaceModule. get resolves the
 * repository from its provider and delegates to the static provide method, which rejects a null
 * result.
 */
package app.place.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import sd.lemon.domain.place.FindPlacesUseCase;
import sd.lemon.domain.place.PlaceRepository;

public final class FindPlacesUseCaseFactory implements Provider {

    private final PlaceModule module;

    private final Provider<PlaceRepository> repositoryProvider;

    public FindPlacesUseCaseFactory(
            PlaceModule module,
            Provider<PlaceRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public FindPlacesUseCase get() {
        // The repository provider is called on each get. The component caches this factory's
        // output, so that happens once per component.
        return provideFindPlacesUseCase(module, repositoryProvider.get());
    }

    public static FindPlacesUseCaseFactory create(
            PlaceModule module, Provider<PlaceRepository> repositoryProvider) {
        return new FindPlacesUseCaseFactory(module, repositoryProvider);
    }

    public static FindPlacesUseCase provideFindPlacesUseCase(
            PlaceModule module, PlaceRepository repository) {
        // Throws NullPointerException with this message if provideFindPlacesUseCase returns null.
        return Preconditions.checkNotNull(
                module.provideFindPlacesUseCase(repository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
