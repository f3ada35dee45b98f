package sd.lemon.food.domain.promocode;

import java.math.BigDecimal;

import p5.c_2;

/**
 * No field has a default, so every getter may return null. Only the money fields and price have
 * setters; duration and distance can't be changed after filling.
 */
public class CheckPromoCodeResponse {
    @c_2("paid_balance")
    BigDecimal paidBalance;
    
    @c_2("paid_cash")
    BigDecimal paidCash;
    
    @c_2("paid_promo")
    BigDecimal paidPromo;
    
    /**
     * Boxed Integer, so a missing duration reads as null rather than zero. No unit is stated here.
     */
    @c_2("duration")
    Integer duration;
    
    /**
     * Double rather than BigDecimal, so the distance may carry rounding error.
     */
    @c_2("distance_km")
    Double distance; // Km
    
    @c_2("delivery_price")
    BigDecimal deliveryPrice;
    
    @c_2("price")
    BigDecimal price;
    
    public BigDecimal getDeliveryPrice() {
        return deliveryPrice;
    }
    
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
    
    public void setDeliveryPrice(BigDecimal deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }
    
    public void setPaidBalance(BigDecimal paidBalance) {
        this.paidBalance = paidBalance;
    }
    
    public void setPaidCash(BigDecimal paidCash) {
        this.paidCash = paidCash;
    }
    
    public void setPaidPromo(BigDecimal paidPromo) {
        this.paidPromo = paidPromo;
    }
    
    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
