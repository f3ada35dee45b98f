/*
 * Gson-mapped delivery zone, an id and name attached to a list of points.
 */
package sd.lemon.food.domain.zones

import com.google.gson.annotations.SerializedName

class DeliveryZone (@SerializedName("id") val id: Int,
                    @SerializedName("points") val points: List<LemonPoint>,
                    @SerializedName("zone_name") val zoneName: String)
