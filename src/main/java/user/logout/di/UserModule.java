/*
 * Builds the logout chain's objects from their inputs. A Retrofit marked IdentityApi becomes a
 * UsersRetrofitService, and that service with the error converter becomes a UsersApiImpl serving
 * as the UsersRepository. The repository then becomes a LogoutUseCase.
 */
package user.logout.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.IdentityApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.data.user.UsersApiImpl;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.user.LogoutUseCase;
import sd.lemon.domain.user.UsersRepository;

class UserModule {

  @PerActivity
  public LogoutUseCase provideLogoutUseCase(UsersRepository usersRepository) {
      // A new object is made on every call; reuse within a component comes from the component's
      // caching providers.
      return new LogoutUseCase(usersRepository);
  }

  @PerActivity
  public UsersRetrofitService provideUsersRetrofitService(@IdentityApi Retrofit retrofit) {
      // Retrofit.create returns a proxy that performs the interface's declared HTTP calls using
      // this Retrofit's base URL and converters.
      return retrofit.create(UsersRetrofitService.class);
  }

  @PerActivity
  public UsersRepository provideUsersRepository(
      UsersRetrofitService retrofitService, Converter<ResponseBody, ApiErrorResponse> errorResponseBodyConverter) {
      return new UsersApiImpl(retrofitService, errorResponseBodyConverter);
  }
}
