/*
 * Price breakdown returned when a promo code is checked. Gson fills each field from the named JSON
 * key, and the getters expose the fields read-only.
 */
package sd.lemon.domain.promocode;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

public class CheckPromoCodeResponse {
    /**
     * All fields are boxed types, so any key absent from the JSON leaves its getter returning
     * null.
     */
    @SerializedName("distance_km")
    Double distance;

    @SerializedName("duration")
    Integer duration;

    @SerializedName("paid_balance")
    BigDecimal paidBalance;

    @SerializedName("paid_cash")
    BigDecimal paidCash;

    @SerializedName("paid_promo")
    BigDecimal paidPromo;

    @SerializedName("price")
    BigDecimal price;

    /**
     * The shared price bounds use Double, unlike the BigDecimal money fields above.
     */
    @SerializedName("shared_price_max")
    Double sharedPriceMax;

    @SerializedName("shared_price_min")
    Double sharedPriceMin;

    public Double getDistance() {
        return distance;
    }

    public Integer getDuration() {
        return duration;
    }

    public BigDecimal getPaidBalance() {
        return paidBalance;
    }

    public BigDecimal getPaidCash() {
        return paidCash;
    }

    public BigDecimal getPaidPromo() {
        return paidPromo;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Double getSharedPriceMax() {
        return sharedPriceMax;
    }

    public Double getSharedPriceMin() {
        return sharedPriceMin;
    }
}
