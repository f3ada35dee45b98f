/*
 * Holds one user joined to an order, mapped by Gson from snake_case JSON keys: contact details,
 * the order id, the pickup and drop-off coordinates, and the join date.
 */
package sd.lemon.domain.order.entities

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * The coordinates are non-null Doubles, while the join date stays a raw String with no parsing
 * applied. Serializable lets an instance pass through Java serialization.
 */
data class JoinedUser(@SerializedName("user_id") val userId: String,
                      @SerializedName("mobile") val mobile: String,
                      @SerializedName("full_name") val fullName: String,
                      @SerializedName("thumbnail_url") val thumbnailUrl: String,
                      @SerializedName("order_id") val orderId: String,
                      @SerializedName("pick_up_latitude") val pickupLatitude: Double,
                      @SerializedName("pick_up_longitude") val pickupLongitude: Double,
                      @SerializedName("drop_off_latitude") val dropOffLatitude: Double,
                      @SerializedName("drop_off_longitude") val dropOffLongitude: Double,
                      @SerializedName("joined_date") val joinedDate: String) : Serializable
