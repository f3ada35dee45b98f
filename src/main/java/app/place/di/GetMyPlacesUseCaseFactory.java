/*
 * Yields a GetMyPlacesUseCase by passing the repository from its provider to the PlaceModule. The
 * null check in the static method means any caller, instance or static, gets a non-null use case
 * or an exception.
 */
package app.place.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import sd.lemon.domain.place.GetMyPlacesUseCase;
import sd.lemon.domain.place.PlaceRepository;

public final class GetMyPlacesUseCaseFactory implements Provider {

    private final PlaceModule module;
    private final Provider<PlaceRepository> repositoryProvider;

    public GetMyPlacesUseCaseFactory(
            PlaceModule module,
            Provider<PlaceRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public GetMyPlacesUseCase get() {
        // The repository is obtained now rather than at construction, so the factory can be
        // created before the repository exists.
        return provideGetMyPlacesUseCase(module, repositoryProvider.get());
    }

    public static GetMyPlacesUseCaseFactory create(
            PlaceModule module,
            Provider<PlaceRepository> repositoryProvider) {
        return new GetMyPlacesUseCaseFactory(module, repositoryProvider);
    }

    public static GetMyPlacesUseCase provideGetMyPlacesUseCase(
            PlaceModule module, PlaceRepository repository) {
        // NullPointerException with this message is thrown if the module's provide method returns
        // null.
        return Preconditions.checkNotNull(
                module.provideGetMyPlacesUseCase(repository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
