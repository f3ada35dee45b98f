/*
 * Supplies the UsersRepository by calling UserModule.provideUsersRepository with the users
 * Retrofit service and the converter for error response bodies. get() fetches both on each call,
 * service first. In DaggerLogoutComponent this factory is wrapped in a cache, and its service
 * provider is cached too, so the repository is built once per component and the converter is read
 * from AppComponent that one time.
 */
package user.logout.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.user.UsersRepository;

public final class UsersRepositoryFactory implements javax.inject.Provider<UsersRepository> {
  private final UserModule userModule;

  private final javax.inject.Provider<UsersRetrofitService> usersRetrofitServiceProvider;

  private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public UsersRepositoryFactory(
		  UserModule userModule,
      javax.inject.Provider<UsersRetrofitService> usersRetrofitServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.userModule = userModule;
    this.usersRetrofitServiceProvider = usersRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public UsersRepository get() {
    return provideUsersRepository(
        userModule, usersRetrofitServiceProvider.get(), converterProvider.get());
  }

  public static UsersRepositoryFactory create(
		  UserModule userModule,
      javax.inject.Provider<UsersRetrofitService> usersRetrofitServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new UsersRepositoryFactory(
        userModule, usersRetrofitServiceProvider, converterProvider);
  }

  public static UsersRepository provideUsersRepository(
		  UserModule instance,
      UsersRetrofitService retrofitService,
      Converter<ResponseBody, ApiErrorResponse> errorResponseBodyConverter) {
    // A null repository from the module becomes a NullPointerException with the message below.
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideUsersRepository(retrofitService, errorResponseBodyConverter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
