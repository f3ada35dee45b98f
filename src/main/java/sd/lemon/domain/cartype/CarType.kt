/*
 * Gson-mapped car type whose integer id is turned into a Type enum through a lookup table built
 * once in the companion object.
 */
package sd.lemon.domain.cartype

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class CarType(
        @SerializedName("id")
        val typeId: Int,
        @SerializedName("car_name")
        val carName: String,
        @SerializedName("description")
        val carDesc: String,
        @SerializedName("seats")
        val seats: String,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("geohashes")
        var geoHashes: List<String> = emptyList()
) : Serializable {

    @Keep
    enum class Type(val value: Int) {
        SALON(1),
        LUXURY(2),
        FAMILY(3),
        RACKSHAW(4),
        ONE(5),
        SHARE(11);

        companion object {
            /**
             * Keyed by each constant's value, so the numbers 6 to 10 and any other unlisted number
             * have no entry.
             */
            private val map = Type.values().associateBy(Type::value)
            fun fromValue(type: Int): Type? = map[type]
        }
    }

    /**
     * Returns null when typeId is not a listed value; for example, 11 gives SHARE but 7 gives
     * null.
     */
    fun getType(): Type? {
        return Type.fromValue(typeId)
    }
}
