/*
 * Adapts LoginModule.provideUsersRepository to a Provider. get() resolves the retrofit service and
 * the error-body converter, then asks the module for the repository, which it builds as a
 * UsersApiImpl. Repeated get() calls produce separate repositories; DaggerLoginComponent wraps
 * this factory in DoubleCheck so both use cases receive the same one.
 */
package login;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.user.UsersRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class UsersRepositoryFactory implements Provider<UsersRepository> {
  private final LoginModule module;

  private final Provider<UsersRetrofitService> usersRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public UsersRepositoryFactory(LoginModule module,
      Provider<UsersRetrofitService> usersRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.usersRetrofitServiceProvider = usersRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public UsersRepository get() {
    // The service is resolved before the converter; both come from whatever providers create was
    // given, cached or not.
    return provideUsersRepository(module, usersRetrofitServiceProvider.get(), converterProvider.get());
  }

  public static UsersRepositoryFactory create(LoginModule module,
      Provider<UsersRetrofitService> usersRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new UsersRepositoryFactory(module, usersRetrofitServiceProvider, converterProvider);
  }

  public static UsersRepository provideUsersRepository(LoginModule instance,
      UsersRetrofitService retrofitService, Converter<ResponseBody, ApiErrorResponse> converter) {
    // A null repository fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.provideUsersRepository(retrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
