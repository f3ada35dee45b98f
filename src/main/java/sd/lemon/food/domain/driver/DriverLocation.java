package sd.lemon.food.domain.driver;

import p5.c_2;

/**
 * Fields are boxed and never set in this class. Check getters for null before unboxing.
 */
public class DriverLocation {
    @c_2("bearing")
    private Float bearing;
    @c_2("car_type_id")
    private Integer carTypeId;
    @c_2("latitude")
    private Double latitude;
    @c_2("longitude")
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
