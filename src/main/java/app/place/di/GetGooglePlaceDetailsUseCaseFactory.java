/*
 * Creates a GetGooglePlaceDetailsUseCase from the shared PlaceRepository through the PlaceModule.
 * The factory holds only the module and a repository provider. The repository is pulled at get
 * time, and the static method checks that the module did not return null.
 */
package app.place.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import sd.lemon.domain.place.GetGooglePlaceDetailsUseCase;
import sd.lemon.domain.place.PlaceRepository;

public final class GetGooglePlaceDetailsUseCaseFactory implements Provider {

    private final PlaceModule module;
    private final Provider<PlaceRepository> repositoryProvider;

    public GetGooglePlaceDetailsUseCaseFactory(
            PlaceModule module,
            Provider<PlaceRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public GetGooglePlaceDetailsUseCase get() {
        // Deferring the repository lookup to this call lets the component wire all providers first
        // and build objects only on demand.
        return provideGetGooglePlaceDetailsUseCase(module, repositoryProvider.get());
    }

    public static GetGooglePlaceDetailsUseCaseFactory create(
            PlaceModule module, Provider<PlaceRepository> repositoryProvider) {
        return new GetGooglePlaceDetailsUseCaseFactory(module, repositoryProvider);
    }

    public static GetGooglePlaceDetailsUseCase provideGetGooglePlaceDetailsUseCase(
            PlaceModule module, PlaceRepository repository) {
        // A null use case from the module stops here with a NullPointerException instead of
        // reaching the presenter.
        return Preconditions.checkNotNull(
                module.provideGetGooglePlaceDetailsUseCase(repository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
