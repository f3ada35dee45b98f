/*
 * Nearby-drivers result holding the drivers' locations and a peak factor, mapped from JSON keys.
 */
package sd.lemon.domain.driver

import com.google.gson.annotations.SerializedName

class NearbyDriverResponse(@SerializedName("drivers")
						   val drivers: List<DriverLocation>,
						   @SerializedName("peak_factor")
						   val peakFactor: Double
						  ) {
}
