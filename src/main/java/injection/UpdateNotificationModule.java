package injection;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.data.user.UsersApiImpl;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.user.UpdateDeviceTokenUseCase;
import sd.lemon.domain.user.UsersRepository;
import sd.lemon.pushnotification.UpdateUserNotificationService;

/**
 * Builds the device-token use case of UpdateUserNotificationService (POST v1/device_tokens on the
 * identity API).
 */
public class UpdateNotificationModule {

    /** Built per service start; the service itself needs nothing from the module. */
    public UpdateNotificationModule(UpdateUserNotificationService service) {
    }

    public UsersRetrofitService provideUsersRetrofitService(Retrofit identityRetrofit) {
        return identityRetrofit.create(UsersRetrofitService.class);
    }

    public UsersRepository provideUsersRepository(UsersRetrofitService retrofitService,
                                                  Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return new UsersApiImpl(retrofitService, errorConverter);
    }

    public UpdateDeviceTokenUseCase provideUpdateDeviceTokenUseCase(UsersRepository usersRepository) {
        return new UpdateDeviceTokenUseCase(usersRepository);
    }
}
