/*
 * Supplies GetCarTypesUseCase by passing a CarTypeRepository from its provider to
 * PickupModule.provideGetCarTypesUseCase and null-checking the result.
 */
package app.pickup.di;

import sd.lemon.domain.cartype.CarTypeRepository;
import sd.lemon.domain.cartype.GetCarTypesUseCase;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GetCarTypesUseCaseFactory implements Provider<GetCarTypesUseCase> {
  private final PickupModule module;

  private final Provider<CarTypeRepository> carTypeRepositoryProvider;

  public GetCarTypesUseCaseFactory(PickupModule module,
      Provider<CarTypeRepository> carTypeRepositoryProvider) {
    this.module = module;
    this.carTypeRepositoryProvider = carTypeRepositoryProvider;
  }

  @Override
  public GetCarTypesUseCase get() {
    // The repository is requested on every call; in the component it comes from a DoubleCheck
    // provider, so repeated calls reuse one repository.
    return provideGetCarTypesUseCase(module, carTypeRepositoryProvider.get());
  }

  public static GetCarTypesUseCaseFactory create(PickupModule module,
      Provider<CarTypeRepository> carTypeRepositoryProvider) {
    return new GetCarTypesUseCaseFactory(module, carTypeRepositoryProvider);
  }

  public static GetCarTypesUseCase provideGetCarTypesUseCase(PickupModule instance,
      CarTypeRepository carTypeRepository) {
    // A null use case from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGetCarTypesUseCase(carTypeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
