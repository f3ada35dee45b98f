/*
 * Drives a profile-editing screen: it fills the view from the user stored in the session,
 * validates edits, and sends them through UpdateUserUseCase on RxJava schedulers. attachView must
 * run before showProfile or updateProfile, because both call the view directly. showProfile first
 * builds a name-sorted country list and picks a selected position. It then pushes each non-empty
 * profile field and decides whether the mobile number is shown locked or as an input.
 * updateProfile subscribes with UpdateUserSubscriber, which writes the returned user back into the
 * session, and detach cancels pending requests and drops the view.
 */
package sd.lemon.user.updateprofile;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.config2.Session;

import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;

import app.lemon.R;
import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.ClientConnectionException;
import sd.lemon.domain.exceptions.ConnectionException;
import sd.lemon.domain.user.UpdateUserUseCase;
import sd.lemon.domain.user.model.User;
import sd.lemon.user.login.CountryItem;

import analytics.PhoneNumberValidator;

import rx.subscriptions.CompositeSubscription;

import com.google.i18n.phonenumbers.NumberParseException;

public class UpdateProfilePresenter {
    private final UpdateUserUseCase updateUserUseCase;
    private final Session userSession;
    /**
     * Null before attachView and after detach; methods that reach the view at those times throw
     * NullPointerException.
     */
    private UpdateProfileView view;
    private Scheduler subscribeScheduler;
    private Scheduler observeScheduler;
    /**
     * Holds in-flight update requests so detach can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private PhoneNumberValidator mobileNumberValidator;

    /**
     * Phone codes keyed by ISO code, in insertion order; rebuilt on every loadCountryCodes call.
     */
    private LinkedHashMap<String, Integer> countryCodes;

    public UpdateProfilePresenter(UpdateUserUseCase updateUserUseCase, Scheduler observeScheduler, Scheduler subscribeScheduler, Session userSession,
                                  PhoneNumberValidator mobileNumberValidator) {
        this.updateUserUseCase = updateUserUseCase;
        this.observeScheduler = observeScheduler;
        this.subscribeScheduler = subscribeScheduler;
        this.userSession = userSession;
        this.mobileNumberValidator = mobileNumberValidator;
    }

    /**
     * Each entry is read as "phoneCode,isoCode" with optional spaces, so "44, GB" gives key "GB"
     * and value 44. An entry without a comma throws ArrayIndexOutOfBoundsException, and a
     * non-numeric code throws NumberFormatException. A repeated ISO code keeps its first position
     * but takes the later phone code.
     */
    private void loadCountryCodes(String[] countryCodeAndNames, String userCountryCode) {
        countryCodes = new LinkedHashMap<>(countryCodeAndNames.length);
        for (String countryCodeAndName : countryCodeAndNames) {
            String[] split = countryCodeAndName.split(",");
            String code = split[1].trim();
            Integer phoneCode = Integer.valueOf(split[0].trim());
            countryCodes.put(code, phoneCode);
        }

        List<CountryItem> sortedList = new ArrayList<>();
        for (String code : countryCodes.keySet()) {
            // The display name comes from the device's default locale, so the order of the list
            // can change with the language.
            Locale locale = new Locale("", code);
            String country = locale.getDisplayCountry();
            Integer phoneCode = countryCodes.get(code);
            CountryItem countryItem = new CountryItem(phoneCode, country, code);
            sortedList.add(countryItem);
        }
        // String.compareTo orders by character code, so case and accents affect where a country
        // lands.
        Collections.sort(sortedList, new Comparator<CountryItem>() {
            @Override
            public int compare(CountryItem o1, CountryItem o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        // Select the user's country; fall back to "SD" when it is not in the list
        int userPosition = 0;
        int countryPosition = 0;
        // The loop stops at the user's country and only remembers an "SD" entry seen before that
        // point. That is enough, because the fallback applies only when the loop runs to the end.
        // If neither is found, or userCountryCode is null, the position stays 0, the first country
        // by name.
        while (countryPosition < sortedList.size()) {
            if (sortedList.get(countryPosition).getIsoCode().equals(userCountryCode)) {
                break;
            }
            if (sortedList.get(countryPosition).getIsoCode().equals("SD")) {
                userPosition = countryPosition;
            }
            countryPosition++;
        }
        if (countryPosition == sortedList.size()) {
            countryPosition = userPosition;
        }
        new StringBuilder().append("current country code: ").append(userCountryCode);

        // The view receives the whole sorted list together with the index to preselect.
        view.setCountries(sortedList, countryPosition);
    }

    public void attachView(UpdateProfileView view) {
        this.view = view;
    }

    /**
     * The country list is built before any profile field is set. A null session user throws
     * NullPointerException at the first getter.
     */
    public void showProfile(String[] countryCodeAndNames, String userCountryCode) {
        loadCountryCodes(countryCodeAndNames, userCountryCode);
        User user = userSession.getUser();
        String name = user.getFullName();
        String email = user.getEmail();
        String dob = user.getDateOfBirth();
        Integer gender = user.getGender();
        String mobileNumber = user.getMobileNumber();
        String imgUrl = user.getThumbnailUrl();

        if (!TextUtils.isEmpty(name)) {
            view.setFullName(name);
        }
        if (!TextUtils.isEmpty(email)) {
            view.setEmail(email);
        }
        if (!TextUtils.isEmpty(dob)) {
            view.setDob(dob);
        }
        if (gender != null) {
            view.setGender(gender);
        }
        // The trimmed-length check rejects a whitespace-only URL such as "  ", which
        // TextUtils.isEmpty alone would accept.
        if (imgUrl != null && imgUrl.trim().length() > 0 && !TextUtils.isEmpty(imgUrl)) {
            view.showProfileImage(imgUrl);
        }
        if (!TextUtils.isEmpty(mobileNumber)) {
            try {
                // The number is only shown as locked when it can be parsed
                mobileNumberValidator.getCountryCode(mobileNumber);
                // Every '+' is stripped before a single one is prepended, so "12345" and "+12345"
                // both display as "+12345". If parsing throws, the exception is only printed, and
                // neither the locked number nor the input is shown.
                view.showLockedMobileNumber("+" + mobileNumber.replace("+", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            view.showMobileInput();
        }

        // This also runs when the stored number is empty. Only NumberParseException is
        // caught, and in that case onEmptyEvent is not called.
        try {
            int countryCode = mobileNumberValidator.getCountryCode(mobileNumber);
            view.onEmptyEvent(countryCode);
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The mobile number comes from the session user, not from the arguments, so the stored number
     * is resent unchanged. Checks run in this order: gender, blank name, then name characters.
     * Each failure shows one message and returns before any request, and a null name throws
     * NullPointerException at trim. email, dob and imgUrl pass through unchecked.
     */
    public void updateProfile(String name, Integer gender, String email, String dob, String imgUrl) {
        User user1 = userSession.getUser();
        String mobile = user1.getMobileNumber();
        if (gender == null) {
            view.showMessageRes(R.string.all_fields_required);
            return;
        }
        if(TextUtils.isEmpty(name.trim())){
            view.showMessageRes(R.string.all_fields_required);
            return;
        }
        // Only letters and whitespace pass: "Ann Lee" is accepted, while "Ann2" stops at '2'.
        // Character.isLetter also accepts letters from non-Latin scripts.
        for(int i =0;i<name.length();i++) {
            if (Character.isLetter(name.charAt(i)) || Character.isWhitespace(name.charAt(i)))
                continue;
            else {
                view.showMessageRes(R.string.only_characters_are_allowed_for_full_name);
                return;
            }
        }

        view.showProgress();
        String userId = userSession.getUser().getUserId();
        // Work runs on subscribeScheduler and results arrive on observeScheduler, which is where
        // the subscriber touches the view.
        Subscription subscription = updateUserUseCase
                .execute(new UpdateUserUseCase.Request(userId, name, gender, email,imgUrl , mobile, dob))
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(new UpdateUserSubscriber());
        subscriptions.add(subscription);
    }

    public void detach() {
        // clear unsubscribes every pending request and empties the set while leaving it usable, so
        // the presenter can be attached and used again. Unsubscribed requests deliver no callbacks
        // to the now-null view.
        subscriptions.clear();
        view = null;
    }

    /**
     * Reports the update result to the view; success is handled entirely in onNext.
     */
    private class UpdateUserSubscriber extends Subscriber<User> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            view.hideProgress();
            // The first matching branch wins, so this order decides the message for an exception
            // that is an instance of more than one of these types.
            if (e instanceof ClientConnectionException) {
                view.showMessageRes(R.string.error_no_internet);
            } else if (e instanceof ConnectionException) {
                view.showTimeoutMessage();
            } else if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                view.showErrorMessage(apiException.getApiErrorResponse().getMessage());
            } else {
                view.showErrorMessage(e.getMessage());
            }
        }

        @Override
        public void onNext(User user) {

            // The session is updated before the view is told, so anything reading the session
            // after onUpdateSuccess sees the new user.
            userSession.setUser(user);
            view.hideProgress();
            view.onUpdateSuccess();

        }
    }
}
