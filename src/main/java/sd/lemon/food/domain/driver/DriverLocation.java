/*
 * Gson model of one driver position, holding coordinates, bearing and car type, mapped from the
 * JSON keys in the annotations and read only through getters.
 */
package sd.lemon.food.domain.driver;

import com.google.gson.annotations.SerializedName;

public class DriverLocation {
    /**
     * Boxed types let any value absent from the JSON stay null.
     */
    @SerializedName("bearing")
    private Float bearing;
    @SerializedName("car_type_id")
    private Integer carTypeId;
    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;

    public Float getBearing() {
        return bearing;
    }

    public Integer getCarTypeId() {
        return carTypeId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
