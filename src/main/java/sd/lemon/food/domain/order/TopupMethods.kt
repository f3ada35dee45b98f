/*
 * Gson-mapped flags that turn top-up features on or off, Serializable so the object can be passed
 * whole.
 */
package sd.lemon.food.domain.order

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Each property reads the JSON key in its annotation, so enableSyberDescriptionTopup is filled
 * from the sbyer key.
 */
data class TopupMethods(
        @SerializedName("enable_topup_action") val enableTopupAction: Boolean,
        @SerializedName("enable_mbok_gateway_topup") val enableMbokGatewayTopup: Boolean,
        @SerializedName("enable_mbok_description_topup") val enableMbokDescriptionTopup: Boolean,
        @SerializedName("enable_fawry_description_topup") val enableFawryDescriptionTopup: Boolean,
        @SerializedName("enable_sbyer_description_topup") val enableSyberDescriptionTopup: Boolean

) : Serializable
