/*
 * Quote for a proposed order, parsed by Gson: the route, distance, duration and addresses, plus
 * the price split into paid balance and paid cash. Money fields use BigDecimal, while the shared
 * price bounds and peak rate are Doubles. Every field can be null and is exposed only through
 * getters.
 */
package sd.lemon.domain.order;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

public class CheckOrderResponse {

    @SerializedName("order_check_id")
    String orderCheckId;

    @SerializedName("route_ref")
    String routeRef;

    /**
     * The field name distance differs from the JSON key "distance_km", so the getter is
     * getDistance.
     */
    @SerializedName("distance_km")
    Double distance;

    @SerializedName("duration")
    Integer duration;

    /**
     * BigDecimal keeps the decimal amount exactly as sent, unlike the Double fields below, which
     * are subject to binary rounding.
     */
    @SerializedName("price")
    BigDecimal price;

    @SerializedName("paid_balance")
    BigDecimal paidBalance;

    @SerializedName("paid_cash")
    BigDecimal paidCash;

    @SerializedName("start_address")
    String startAddress;

    @SerializedName("end_address")
    String endAddress;

    @SerializedName("shared_price_max")
    Double sharedPriceMax;

    @SerializedName("shared_price_min")
    Double sharedPriceMin;

    @SerializedName("peak_rate")
    Double peakRate;

    public Double getDistance() {
        return distance;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getOrderCheckId() {
        return orderCheckId;
    }

    public BigDecimal getPaidBalance() {
        return paidBalance;
    }

    public BigDecimal getPaidCash() {
        return paidCash;
    }

    public Double getPeakRate() {
        return peakRate;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getRouteRef() {
        return routeRef;
    }

    public Double getSharedPriceMax() {
        return sharedPriceMax;
    }

    public Double getSharedPriceMin() {
        return sharedPriceMin;
    }

    public String getStartAddress() {
        return startAddress;
    }
}
