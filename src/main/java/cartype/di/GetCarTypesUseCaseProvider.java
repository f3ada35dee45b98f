package cartype.di;

import sd.lemon.domain.cartype.CarTypeRepository;
import sd.lemon.domain.cartype.GetCarTypesUseCase;

/**
 * Supplies the car-types use case built by the module from the car-type repository.
 */
public final class GetCarTypesUseCaseProvider implements c9.a_2<GetCarTypesUseCase> {
  private final CarTypeModule module;

  private final c9.a_2<CarTypeRepository> repositoryProvider;

  public GetCarTypesUseCaseProvider(CarTypeModule module,
      c9.a_2<CarTypeRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Pulls the repository from its provider each time; caching belongs to the wrapper.
   */
  @Override
  public GetCarTypesUseCase get() {
    return provideGetCarTypesUseCase(module, repositoryProvider.get());
  }

  /**
   * Static entry point; the message states the module may not return null.
   */
  public static GetCarTypesUseCase provideGetCarTypesUseCase(CarTypeModule instance,
      CarTypeRepository repository) {
    return u7.b_2.c(instance.provideGetCarTypesUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GetCarTypesUseCaseProvider create(CarTypeModule module,
      c9.a_2<CarTypeRepository> repositoryProvider) {
    return new GetCarTypesUseCaseProvider(module, repositoryProvider);
  }
}
