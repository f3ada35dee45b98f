/*
 * Provider for GetMyPlacesUseCase that constructs a new use case on every get() call and fetches
 * PlaceRepository from the wrapped provider on each call.
 */
package sd.lemon.domain.place;

import javax.inject.Provider;

public final class GetMyPlacesUseCase_Factory implements Provider<GetMyPlacesUseCase> {
  private final Provider<PlaceRepository> mRepositoryProvider;

  public GetMyPlacesUseCase_Factory(Provider<PlaceRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public GetMyPlacesUseCase get() {
    // Whether successive use cases share one repository depends only on the wrapped provider.
    return new GetMyPlacesUseCase(mRepositoryProvider.get());
  }

  public static GetMyPlacesUseCase_Factory create(Provider<PlaceRepository> mRepositoryProvider) {
    return new GetMyPlacesUseCase_Factory(mRepositoryProvider);
  }

  public static GetMyPlacesUseCase newInstance(PlaceRepository mRepository) {
    return new GetMyPlacesUseCase(mRepository);
  }
}
