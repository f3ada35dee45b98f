/*
 * Callbacks a presenter uses to drive the profile editing screen: filling form fields, enabling or
 * locking the mobile number, showing the photo, showing and hiding progress, reporting errors and
 * signalling a successful update.
 */
package sd.lemon.user.updateprofile;

import java.util.List;

import sd.lemon.user.login.CountryItem;

public interface UpdateProfileView {
    void setCountries(List<CountryItem> countryItemList, int selectedIndex);

    void showErrorMessage(String errorMessage);

    void showProgress();

    void showMessageRes(int messageRes);

    void hideProgress();

    void showTimeoutMessage();

    void showProfileImage(String imageUrl);

    void onEmptyEvent(int messageRes);

    void onUpdateSuccess();

    void setFullName(String fullName);

    void setDob(String dob);

    void setEmail(String email);

    /**
     * The fragment reads 1 as male and 2 as female.
     */
    void setGender(Integer gender);

    void showMobileInput();

    void showLockedMobileNumber(String mobileNumber);
}
