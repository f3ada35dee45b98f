/*
 * Holds the result of checking a promo code, as Gson maps it from JSON: how the price splits
 * across balance, cash and promo, plus delivery price, duration and distance. Amounts use
 * BigDecimal and every field is a boxed type, so any key missing from the JSON leaves its field
 * null.
 */
package sd.lemon.food.domain.promocode;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

public class CheckPromoCodeResponse {
    @SerializedName("paid_balance")
    BigDecimal paidBalance;
    
    @SerializedName("paid_cash")
    BigDecimal paidCash;
    
    @SerializedName("paid_promo")
    BigDecimal paidPromo;
    
    /**
     * Duration and distance have getters but no setters, so only deserialization fills them.
     */
    @SerializedName("duration")
    Integer duration;
    
    @SerializedName("distance_km")
    Double distance; // Km
    
    @SerializedName("delivery_price")
    BigDecimal deliveryPrice;
    
    @SerializedName("price")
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
    
    /**
     * Setters let callers overwrite the money fields after deserialization.
     */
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
