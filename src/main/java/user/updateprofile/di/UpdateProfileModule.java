/*
 * Supplies the profile-editing chain by plain construction: a Retrofit-created users service, a
 * UsersApiImpl repository that pairs it with an error-body converter, an UpdateUserUseCase over
 * that repository, and a presenter that combines the use case with UI and IO schedulers, the
 * session and a phone validator. Each method takes its inputs as parameters and keeps no state, so
 * two calls make two separate objects; any single-instance guarantee comes from the caller.
 */
package user.updateprofile.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import rx.Scheduler;

import analytics.PhoneNumberValidator;

import app.config2.Session;

import sd.lemon.app.di.IdentityApi;
import sd.lemon.app.di.IoThreadScheduler;
import sd.lemon.app.di.PerActivity;
import sd.lemon.app.di.UiThreadScheduler;
import sd.lemon.data.user.UsersApiImpl;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.user.UpdateUserUseCase;
import sd.lemon.domain.user.UsersRepository;
import sd.lemon.user.updateprofile.UpdateProfilePresenter;

/**
 * DI module providing API services and presenter to edit profile
 *
 */
public class UpdateProfileModule {

    @PerActivity
    public UsersRetrofitService provideUsersRetrofitService(@IdentityApi Retrofit retrofit) {
        // Retrofit builds a runtime implementation of the interface, with its requests sent
        // through the @IdentityApi instance.
        return retrofit.create(UsersRetrofitService.class);
    }

    @PerActivity
    public UsersRepository provideUsersRepository(UsersRetrofitService usersService,
                                           Converter<ResponseBody, ApiErrorResponse> converter) {
        return new UsersApiImpl(usersService, converter);
    }

    @PerActivity
    public UpdateUserUseCase provideUpdateUserUseCase(UsersRepository usersRepository) {
        return new UpdateUserUseCase(usersRepository);
    }

    @PerActivity
    public UpdateProfilePresenter provideUpdateProfilePresenter(UpdateUserUseCase updateUserUseCase,
                                                   @UiThreadScheduler Scheduler uiThreadScheduler,
                                                   @IoThreadScheduler Scheduler ioThreadScheduler,
                                                   Session session,
                                                   PhoneNumberValidator mobileValidator) {
        // The two schedulers share a type, so swapping them would still compile but would give
        // each one the other's role.
        return new UpdateProfilePresenter(updateUserUseCase,
                uiThreadScheduler, ioThreadScheduler, session, mobileValidator);
    }
}
