/*
 * Holds the recipes for the change-mobile chain: a Retrofit-backed users service, a repository
 * over that service and the error converter, a use case over the repository, and a presenter that
 * combines the use case with schedulers, session and validator. As DaggerRequestOtpComponent wires
 * them, each method's result is cached for the life of that component.
 */
package app.user.injection;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.IdentityApi;
import sd.lemon.app.di.IoThreadScheduler;
import sd.lemon.app.di.PerActivity;
import sd.lemon.app.di.UiThreadScheduler;
import sd.lemon.data.user.UsersApiImpl;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.user.RequestOtpToChangeMobileNumberUseCase;
import sd.lemon.domain.user.UsersRepository;

import analytics.PhoneNumberValidator;

import app.config2.Session;

import changemobile.ChangeMobilePresenter;

import rx.Scheduler;

public class RequestOtpModule {

    /**
     * Both schedulers have the type Scheduler and are told apart only by their qualifiers.
     * Swapping the first two arguments would still compile and would silently exchange the two
     * schedulers.
     */
    @PerActivity
    public ChangeMobilePresenter provideRequestOtpPresenter(@IoThreadScheduler Scheduler ioThreadScheduler,
                                                            @UiThreadScheduler Scheduler uiThreadScheduler,
                                                            RequestOtpToChangeMobileNumberUseCase requestOtpUseCase,
                                                            Session session,
                                                            PhoneNumberValidator mobileValidator) {
        return new ChangeMobilePresenter(ioThreadScheduler,
                uiThreadScheduler,
                requestOtpUseCase,
                session,
                mobileValidator
        );
    }

    @PerActivity
    public RequestOtpToChangeMobileNumberUseCase provideRequestOtpToChangeMobileNumberUseCase(UsersRepository repository) {
        return new RequestOtpToChangeMobileNumberUseCase(repository);
    }

    @PerActivity
    public UsersRepository provideUsersRepository(UsersRetrofitService usersRetrofitService,
                                                  Converter<ResponseBody, ApiErrorResponse> responseBodyConverter) {
        return new UsersApiImpl(usersRetrofitService, responseBodyConverter);
    }

    @PerActivity
    public UsersRetrofitService provideUsersRetrofitService(@IdentityApi Retrofit retrofit) {
        // Retrofit.create returns an implementation of the UsersRetrofitService interface backed
        // by the given identity Retrofit instance.
        return retrofit.create(UsersRetrofitService.class);
    }
}
