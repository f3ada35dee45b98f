/*
 * Position snapshot of one driver, filled by Gson from the driver_id, car_type_id, latitude,
 * longitude and bearing keys. Every field is boxed, so any key missing from the JSON leaves null,
 * and the getters return it unchecked.
 */
package sd.lemon.domain.driver;

import com.google.gson.annotations.SerializedName;

public class DriverLocation {

    @SerializedName("driver_id")
    private String driverId ;

    @SerializedName("car_type_id")
    private Integer carTypeId ;

    @SerializedName("latitude")
    private Double latitude ;

    @SerializedName("longitude")
    private Double longitude ;

    @SerializedName("bearing")
    private Float bearing ;

    public Float getBearing() {
        return bearing;
    }

    public Integer getCarTypeId() {
        return carTypeId;
    }

    public String getDriverId() {
        return driverId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
