/*
 * Driver profile parsed by Gson from snake_case JSON keys and read only through getters. It
 * implements Serializable so it can pass through Java serialization, and all its fields are
 * Strings or boxed numbers, which are serializable themselves.
 */
package sd.lemon.domain.driver;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class DriverDetails implements Serializable {

    @SerializedName("full_name")
    String fullName;

    /**
     * Boxed Double, so a missing or null avg_rating stays null rather than 0; callers must check
     * for null before unboxing.
     */
    @SerializedName("avg_rating")
    Double avgRating;

    @SerializedName("rating_count")
    Integer ratingCount;

    /**
     * Like rating_count, this is a boxed Integer that stays null when the key is absent.
     */
    @SerializedName("completed_order_count")
    Integer completedOrderCount;

    @SerializedName("car_desc")
    String carDesc;

    @SerializedName("car_color")
    String carColor;

    @SerializedName("car_plate")
    String carPlate;

    @SerializedName("mobile_number")
    String mobileNumber;

    @SerializedName("profile_image")
    String profileImage;

    public Double getAvgRating() {
        return avgRating;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarDesc() {
        return carDesc;
    }

    public String getCarPlate() {
        return carPlate;
    }

    public Integer getCompletedOrderCount() {
        return completedOrderCount;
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

    public Integer getRatingCount() {
        return ratingCount;
    }
}
