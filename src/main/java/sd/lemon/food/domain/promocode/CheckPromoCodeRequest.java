/*
 * Immutable request carrying an order identifier and a promo code; the SerializedName keys set
 * their JSON names when Gson serializes it.
 */
package sd.lemon.food.domain.promocode;

import commons.UseCase;

import com.google.gson.annotations.SerializedName;

public class CheckPromoCodeRequest implements UseCase.RequestValues {
    @SerializedName("check_order_id")
    private String checkOrderId;
    
    @SerializedName("promo_code")
    private String promoCode;
    
    public CheckPromoCodeRequest(String checkOrderId, String promoCode) {
        this.checkOrderId = checkOrderId;
        this.promoCode = promoCode;
    }
    
    public String getCheckOrderId() {
        return checkOrderId;
    }
    
    public String getPromoCode() {
        return promoCode;
    }
}
