/*
 * Validates a sign-in by mobile number and code before passing it to the users repository. execute
 * asks Request.isValid for a list of reason codes and, if any come back, returns an Observable
 * that fails with an InvalidRequestException holding that list instead of calling the repository;
 * otherwise it returns the repository's login Observable.
 */
package sd.lemon.domain.user;

import android.text.TextUtils;

import commons.UseCase;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

import sd.lemon.domain.exceptions.InvalidRequestException;
import sd.lemon.domain.user.model.LoginResponse;

public class LoginUseCase implements UseCase<LoginUseCase.Request, LoginResponse> {

    private static final String TAG = "LoginUseCase";
    private UsersRepository mRepository;

    public LoginUseCase(UsersRepository repository) {
        mRepository = repository;
    }

    @Override
    public Observable<LoginResponse> execute(Request requestValues) {
        List<Integer> invalidReasonArray = requestValues.isValid();
        // The failure reaches the caller through onError when it subscribes, not as a thrown
        // exception.
        if (invalidReasonArray.size() > 0) {
            return Observable.error(new InvalidRequestException(invalidReasonArray));
        }

        return mRepository.login(requestValues);
    }

    public static class Request implements UseCase.RequestValues {

        @SerializedName("mobile_number")
        private String mobileNumber;

        @SerializedName("code")
        private String code;

        /**
         * @param mobileNumber The mobile number receiving the verification code.
         * @param code The verification code to be verified against with the server.
         */
        public Request(String mobileNumber, String code) {
            this.mobileNumber = mobileNumber;
            this.code = code;
        }

        /**
         * Gives an empty list when both fields are non-empty; a null or "" mobile number or code
         * gives [1], a single entry even when both are blank.
         */
        public List<Integer> isValid() {
            List<Integer> reasonArray = new ArrayList<>();
            if (TextUtils.isEmpty(mobileNumber) || TextUtils.isEmpty(code)) {
                reasonArray.add(1);
            }

            return reasonArray;
        }
    }

}
