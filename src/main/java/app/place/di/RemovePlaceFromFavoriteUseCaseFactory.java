/*
 * Provides a RemovePlaceFromFavoriteUseCase by asking the PlaceModule to build it around a
 * PlaceRepository. The repository is fetched from its provider at get time, and the static provide
 * method enforces a non-null result. The component caches this factory's output, so one instance
 * serves the presenter.
 */
package app.place.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import sd.lemon.domain.place.PlaceRepository;
import sd.lemon.domain.place.RemovePlaceFromFavoriteUseCase;

public final class RemovePlaceFromFavoriteUseCaseFactory implements Provider {

    private final PlaceModule module;
    private final Provider<PlaceRepository> repositoryProvider;

    public RemovePlaceFromFavoriteUseCaseFactory(
            PlaceModule module,
            Provider<PlaceRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public RemovePlaceFromFavoriteUseCase get() {
        // The repository lookup happens per get call. Because the component's repository provider
        // is cached, this yields the same repository the other use cases receive.
        return provideRemovePlaceFromFavoriteUseCase(module, repositoryProvider.get());
    }

    public static RemovePlaceFromFavoriteUseCaseFactory create(
            PlaceModule module,
            Provider<PlaceRepository> repositoryProvider) {
        return new RemovePlaceFromFavoriteUseCaseFactory(module, repositoryProvider);
    }

    public static RemovePlaceFromFavoriteUseCase provideRemovePlaceFromFavoriteUseCase(
            PlaceModule module, PlaceRepository repository) {
        // Throws NullPointerException with this message when the module returns null, so the
        // presenter is never built with a missing use case.
        return Preconditions.checkNotNull(
                module.provideRemovePlaceFromFavoriteUseCase(repository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
