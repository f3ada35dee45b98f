/*
 * Gson-mapped reverse geocoding reply with one nullable name, implementing java.io.Serializable.
 */
package app.geocoding.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReverseGeocodingResponse(
        @SerializedName("name") var name: String?) : Serializable
