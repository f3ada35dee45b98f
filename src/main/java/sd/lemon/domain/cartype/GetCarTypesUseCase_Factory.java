/*
 * Provider that builds a new GetCarTypesUseCase on each get() call, taking a CarTypeRepository
 * from the wrapped provider at that moment. create wraps a repository provider, and newInstance
 * builds the use case from a repository already in hand.
 */
package sd.lemon.domain.cartype;

import javax.inject.Provider;

public final class GetCarTypesUseCase_Factory implements Provider<GetCarTypesUseCase> {
  private final Provider<CarTypeRepository> mRepositoryProvider;

  public GetCarTypesUseCase_Factory(Provider<CarTypeRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public GetCarTypesUseCase get() {
    return new GetCarTypesUseCase(mRepositoryProvider.get());
  }

  public static GetCarTypesUseCase_Factory create(Provider<CarTypeRepository> mRepositoryProvider) {
    return new GetCarTypesUseCase_Factory(mRepositoryProvider);
  }

  public static GetCarTypesUseCase newInstance(CarTypeRepository mRepository) {
    return new GetCarTypesUseCase(mRepository);
  }
}
