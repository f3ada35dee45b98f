package sd.lemon.domain.promocode;

import java.math.BigDecimal;

import p5.c_2;

/**
 * Every field is boxed and never assigned here, so any getter may return null.
 */
public class CheckPromoCodeResponse {
    @c_2("distance_km")
    Double distance;

    @c_2("duration")
    Integer duration;

    /**
     * Money amounts use BigDecimal, while the shared price bounds below use Double.
     */
    @c_2("paid_balance")
    BigDecimal paidBalance;

    @c_2("paid_cash")
    BigDecimal paidCash;

    @c_2("paid_promo")
    BigDecimal paidPromo;

    @c_2("price")
    BigDecimal price;

    @c_2("shared_price_max")
    Double sharedPriceMax;

    @c_2("shared_price_min")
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
