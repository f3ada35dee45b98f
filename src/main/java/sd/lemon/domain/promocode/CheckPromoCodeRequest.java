/*
 * Request that pairs an order check id with a promo code and has no setters. Gson maps its fields
 * to "check_order_id" and "promo_code".
 */
package sd.lemon.domain.promocode;

import commons.UseCase;

import com.google.gson.annotations.SerializedName;

public class CheckPromoCodeRequest implements UseCase.RequestValues {

    @SerializedName("check_order_id")
    private String checkOrderId;

    @SerializedName("promo_code")
    private String promoCode;

    /**
     * Neither argument is checked, so a null is stored as given.
     */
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
