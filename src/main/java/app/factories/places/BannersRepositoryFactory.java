/*
 * Builds a BannersRepository through the ServicesModule from two inputs: a banners Retrofit
 * service, and a converter that maps an error ResponseBody to an ApiErrorResponse. Both providers
 * are resolved only in get(). In BannersPlacesComponent the converter provider here is the same
 * one given to the places repository.
 */
package app.factories.places;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.banners.BannersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.banners.BannersRepository;

public final class BannersRepositoryFactory implements Provider<BannersRepository> {
  private final ServicesModule module;

  private final Provider<BannersRetrofitService> bannersRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  /**
   * Only stores the references; resolution waits until a repository is requested.
   */
  public BannersRepositoryFactory(
      ServicesModule module,
      Provider<BannersRetrofitService> bannersRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.bannersRetrofitServiceProvider = bannersRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  /**
   * Resolves the service, then the converter, and calls the module again each time.
   * BannersPlacesComponent wraps this factory in DoubleCheck so that this happens once per
   * component.
   */
  @Override
  public BannersRepository get() {
    return provideBannersRepository(module, bannersRetrofitServiceProvider.get(), converterProvider.get());
  }

  public static BannersRepositoryFactory create(ServicesModule module,
      Provider<BannersRetrofitService> bannersRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new BannersRepositoryFactory(module, bannersRetrofitServiceProvider, converterProvider);
  }

  public static BannersRepository provideBannersRepository(ServicesModule module,
      BannersRetrofitService bannersService,
      Converter<ResponseBody, ApiErrorResponse> errorBodyConverter) {
    // Throws a NullPointerException with the quoted message if the module returns null.
    return Preconditions.checkNotNull(module.provideBannersRepository(bannersService, errorBodyConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
