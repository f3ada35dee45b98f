package sd.lemon.food.domain.driver;

import p5.c_2;

/**
 * No constructor or setter assigns these fields, so every getter returns null unless code in this
 * package or reflection sets them.
 */
public class DriverDetails {
    @c_2("car_color")
    String carColor;
    @c_2("car_desc")
    String carDesc;
    @c_2("car_plate")
    String carPlate;
    @c_2("full_name")
    String fullName;
    @c_2("mobile_number")
    String mobileNumber;
    @c_2("profile_image")
    String profileImage;

    public String getCarColor() {
        return carColor;
    }

    public String getCarDesc() {
        return carDesc;
    }

    public String getCarPlate() {
        return carPlate;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
