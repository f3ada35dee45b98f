/*
 * Gson model of a driver and their car. Each field is filled from the snake_case JSON key in its
 * annotation and is read through a getter, with no setters.
 */
package sd.lemon.food.domain.driver;

import com.google.gson.annotations.SerializedName;

public class DriverDetails {
    /**
     * These fields are package-private, so code in this package can assign them directly despite
     * the read-only getters.
     */
    @SerializedName("car_color")
    String carColor;
    @SerializedName("car_desc")
    String carDesc;
    @SerializedName("car_plate")
    String carPlate;
    @SerializedName("full_name")
    String fullName;
    @SerializedName("mobile_number")
    String mobileNumber;
    @SerializedName("profile_image")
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
