/*
 * Supplies a GetCarTypesUseCase by handing the repository from its provider to CarTypeModule.
 * get() delegates to the static method, which throws if the module returns null.
 */
package cartype.di;

import sd.lemon.domain.cartype.CarTypeRepository;
import sd.lemon.domain.cartype.GetCarTypesUseCase;

public final class GetCarTypesUseCaseProvider implements javax.inject.Provider<GetCarTypesUseCase> {
  private final CarTypeModule module;

  private final javax.inject.Provider<CarTypeRepository> repositoryProvider;

  public GetCarTypesUseCaseProvider(CarTypeModule module,
      javax.inject.Provider<CarTypeRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCarTypesUseCase get() {
    // Asks for the repository on every call. In the component that provider is cached, so all use
    // cases share one repository.
    return provideGetCarTypesUseCase(module, repositoryProvider.get());
  }

  public static GetCarTypesUseCase provideGetCarTypesUseCase(CarTypeModule instance,
      CarTypeRepository repository) {
    // A null use case from the module throws NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(instance.provideGetCarTypesUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GetCarTypesUseCaseProvider create(CarTypeModule module,
      javax.inject.Provider<CarTypeRepository> repositoryProvider) {
    return new GetCarTypesUseCaseProvider(module, repositoryProvider);
  }
}
