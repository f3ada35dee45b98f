/*
 * Order payload sent as JSON, with keys set by the Gson annotations; it also serves as the request
 * values passed to a UseCase.
 */
package sd.lemon.food.domain.order

import com.google.gson.annotations.SerializedName
import commons.UseCase

/**
 * Only orderCheckId has a default, null, so promoCode, orderMobileNumber, userNote and
 * paymentMethodId must be passed even when null; the drop-off coordinates, restaurantId and
 * promoCode are var and can change after construction.
 */
data class OrderRequest(
        @SerializedName("order_check_id") val orderCheckId: String? = null,
        @SerializedName("drop_off_latitude") var latitude: Double,
        @SerializedName("drop_off_longitude") var longitude: Double,
        @SerializedName("restaurant_id") var restaurantId: String,
        @SerializedName("promo_code") var promoCode: String?,
        @SerializedName("items") val items: List<OrderCartItem>,
        @SerializedName("app_version") val appVersion: String,
        @SerializedName("device_id") val deviceId: String,
        @SerializedName("device_type") val deviceType: String,
        @SerializedName("delivery_option") val deliveryOption: Int,
        @SerializedName("order_mobile_number") val orderMobileNumber: String?,
        @SerializedName("user_note") val userNote: String?,
        @SerializedName("payment_method_id") val paymentMethodId: Int?
) : UseCase.RequestValues
