/*
 * Builds a UsersRepository through the module on every get(), pulling the users service and the
 * error-body converter from their providers at that moment. The static create wraps the module and
 * providers, and the static provide method is the direct path that rejects a null result.
 */
package smsverification;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.user.UsersRepository;

/**
 * Provider for the UsersRepository of the SMS verification screen: the module pairs the users
 * service with the error-body converter.
 */
public final class ServiceHelper implements Provider<UsersRepository> {
  private final SmsVerificationModule module;

  private final Provider<UsersRetrofitService> serviceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public ServiceHelper(SmsVerificationModule module,
      Provider<UsersRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public UsersRepository get() {
    // Both providers are called again on each get(); nothing is cached here.
    return provideUsersRepository(module, serviceProvider.get(), converterProvider.get());
  }

  public static ServiceHelper create(SmsVerificationModule module,
      Provider<UsersRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new ServiceHelper(module, serviceProvider, converterProvider);
  }

  public static UsersRepository provideUsersRepository(SmsVerificationModule instance,
      UsersRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
    // A null from the module fails at once with a NullPointerException carrying this message,
    // rather than reaching the screen.
    return Preconditions.checkNotNull(instance.provideUsersRepository(service, errorConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
