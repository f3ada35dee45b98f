/*
 * Amenity record whose fields are mapped to JSON keys through Gson's SerializedName and which is
 * serializable so it can be passed between components. Id, amenity and name can be read from
 * outside but not set there. The other fields stay private and only feed equality, hashing and the
 * text form. A nested enum maps integer ids to named kinds.
 */
package sd.lemon.places.domain.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Amenity : Serializable {

    @SerializedName("amenity_id")
    var amenityId: Int = 0
        private set

    @SerializedName("amenity")
    var amenity: String = ""
        private set

    @SerializedName("name_en")
    private var nameEn: String? = null

    @SerializedName("name_ar")
    private var nameAr: String? = null

    @SerializedName("s3_id")
    private var s3Id: String? = null

    @SerializedName("visible")
    private var visible: Boolean = false

    @SerializedName("name")
    var name: String = ""
        private set

    @SerializedName("icon")
    private var icon: String? = null

    @SerializedName("created_at")
    private var createdAt: String = ""

    @SerializedName("updated_at")
    private var updatedAt: String = ""

    /**
     * Two amenities are equal only when all ten fields match, private ones included, so the same
     * id with different timestamps is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Amenity) return false
        return amenityId == other.amenityId &&
            amenity == other.amenity &&
            nameEn == other.nameEn &&
            nameAr == other.nameAr &&
            s3Id == other.s3Id &&
            visible == other.visible &&
            name == other.name &&
            icon == other.icon &&
            createdAt == other.createdAt &&
            updatedAt == other.updatedAt
    }

    /**
     * Folds the same ten fields as equals with the multiplier 31, counting null fields as 0 and
     * visible as 1 or 0, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result: Int = amenityId
        result = 31 * result + amenity.hashCode()
        result = 31 * result + (nameEn?.hashCode() ?: 0)
        result = 31 * result + (nameAr?.hashCode() ?: 0)
        result = 31 * result + (s3Id?.hashCode() ?: 0)
        result = 31 * result + (if (visible) 1 else 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "Amenity(id=$amenityId, amenity=$amenity, nameEn=$nameEn, nameAr=$nameAr, " +
            "s3Id=$s3Id, visible=$visible, name=$name, icon=$icon, " +
            "created_at=$createdAt, updated_at=$updatedAt)"
    }

    /**
     * Keep stops code shrinking from stripping or renaming this enum.
     */
    @Keep
    enum class Id(val value: Int) {
        Cafe(1),
        Restaurant(2),
        SWEETS_AND_JUICES(3),
        SHOPS(4);

        companion object {
            /**
             * Built once from values() and keyed by each constant's integer.
             */
            private val map = values().associateBy(Id::value)
            /**
             * Returns null for any integer other than 1 to 4; for example, fromValue(5) gives
             * null.
             */
            fun fromValue(id: Int) = map[id]
        }
    }
}
