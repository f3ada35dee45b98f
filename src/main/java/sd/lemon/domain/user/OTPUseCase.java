/*
 * Checks a request for a one-time verification code and forwards it to the users repository's otp
 * call. execute returns an Observable that fails with InvalidRequestException when Request.isValid
 * reports any reason code, and the repository's Observable of OTPResponse otherwise. Request
 * serializes through Gson as mobile_number and send_with_whatsapp.
 */
package sd.lemon.domain.user;

import android.text.TextUtils;

import commons.UseCase;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

import sd.lemon.domain.exceptions.InvalidRequestException;
import sd.lemon.domain.user.model.OTPResponse;

public class OTPUseCase implements UseCase<OTPUseCase.Request, OTPResponse> {

    private UsersRepository mRepository;

    public OTPUseCase(UsersRepository repository) {
        mRepository = repository;
    }

    @Override
    public Observable<OTPResponse> execute(Request requestValues) {
        List<Integer> invalidReasonArray = requestValues.isValid();
        if (invalidReasonArray.size() > 0) {
            return Observable.error(
                    new InvalidRequestException(invalidReasonArray));
        }

        return mRepository.otp(requestValues);
    }

    public static class Request implements UseCase.RequestValues {

        @SerializedName("mobile_number")
        private String mobileNumber;

        @SerializedName("send_with_whatsapp")
        private Boolean whatsapp;

        /**
         * @param mobileNumber Mobile number to receive the verification code.
         * @param whatsapp Whether the verification code is sent via WhatsApp.
         */
        public Request(String mobileNumber, Boolean whatsapp) {
            this.mobileNumber = mobileNumber;
            this.whatsapp = whatsapp;
        }

        /**
         * Only the mobile number is checked: null or "" gives [1] and anything else gives an empty
         * list, so a request whose whatsapp is null still passes.
         */
        public List<Integer> isValid() {
            List<Integer> reasonArray = new ArrayList<>();
            if (TextUtils.isEmpty(mobileNumber)) {
                reasonArray.add(1);
            }

            return reasonArray;
        }

    }

}
