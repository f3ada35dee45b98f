/*
 * Passes an access token straight to the users repository's logout and returns its Observable of
 * Void, which signals completion or error rather than a value. The token is stored unchecked, so
 * null reaches the repository.
 */
package sd.lemon.domain.user;

import commons.UseCase;

import rx.Observable;

public class LogoutUseCase implements UseCase<LogoutUseCase.Request, Void> {

    private UsersRepository mRepository;

    public LogoutUseCase(UsersRepository repository) {
        mRepository = repository;
    }

    @Override
    public Observable<Void> execute(Request requestValues) {
        return mRepository.logout(requestValues);
    }

    public static class Request implements UseCase.RequestValues {

        private String mAccessToken;

        public Request(String accessToken) {
            mAccessToken = accessToken;
        }

        public String getAccessToken() {
            return mAccessToken;
        }
    }

}
