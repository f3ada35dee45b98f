/*
 * Gson-mapped latitude and longitude pair used as a zone point.
 */
package sd.lemon.food.domain.zones

import com.google.gson.annotations.SerializedName

class LemonPoint (@SerializedName("lat") val lat : Double ,@SerializedName("lng") val lng : Double)
