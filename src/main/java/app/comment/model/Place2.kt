/*
 * Holds one place record as parsed by Gson from the JSON keys in the SerializedName annotations,
 * and can pass through Java serialization. equals, hashCode and toString each walk the same field
 * set, private fields included, so two records are equal only when every mapped field matches.
 * Images nest through PlaceImage, whose own equals and hashCode include its optional Place2.
 * Comparing or hashing a place therefore also walks its images and any places they hold.
 */
package app.comment.model

import sd.lemon.places.domain.events.model.EventProvider
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Kotlin classes are final unless opened, so the as? check in equals accepts only exact Place2
 * instances. Private properties are filled from JSON but have no getter outside the class. They
 * still count toward equality and appear in toString.
 */
class Place2(
    @SerializedName("address") val address: String?,
    @SerializedName("website") val website: String?,
    @SerializedName("open") val open: Boolean?,
    @SerializedName("distance") val distance: Float,
    @SerializedName("place_images") val placeImages: List<PlaceImage>,
    @SerializedName("count_rating_1") val countRating1: Int,
    @SerializedName("count_rating_2") val countRating2: Int,
    @SerializedName("count_rating_3") val countRating3: Int,
    @SerializedName("count_rating_4") val countRating4: Int,
    @SerializedName("count_rating_5") val countRating5: Int,
    @SerializedName("avg_rating") val avgRating: Float,
    @SerializedName("total_rating") val totalRating: Long,
    @SerializedName("comments_count") val commentsCount: Int,
    @SerializedName("hidden") private val hidden: Boolean,
    @SerializedName("is_deleted") private val isDeleted: Boolean,
    @SerializedName("deleted_at") private val deletedAt: String,
    @SerializedName("created_at") private val createdAt: String,
    @SerializedName("updated_at") private val updatedAt: String,
    @SerializedName("place_logo") val placeLogo: String?,
    @SerializedName("is_favorite") var isFavorite: Boolean,
    @SerializedName("store_id") val storeId: String?,
    @SerializedName("delivery_enabled") val deliveryEnabled: Boolean,
    @SerializedName("event_id") val eventId: String?,
    @SerializedName("reference_data") val referenceData: EventProvider?,
    @SerializedName("place_id") val placeId: String,
    @SerializedName("place_source") private val placeSource: Int,
    @SerializedName("place_source_id") private val placeSourceId: String?,
    @SerializedName("name_ar") private val nameAr: String?,
    @SerializedName("name_en") private val nameEn: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("amenity_id") val amenityId: Int,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("geohash_9") private val geohash9: String,
    @SerializedName("geohash_6") private val geohash6: String,
    @SerializedName("geohash_5") private val geohash5: String,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("phone") val phone: String?
) : Serializable {

    // Folds every field into an Int in a fixed order using the 31-multiplier scheme, and Int
    // arithmetic wraps silently on overflow. Null optionals add 0, and non-null Booleans add 1 or
    // 0, while open uses Boolean.hashCode. Example: a placeId hash h and placeSource 3 give 31*h+3
    // after the second step. Any field hashed here must also be compared in equals, or equal
    // objects could get different hashes.
    override fun hashCode(): Int {
        var result = placeId.hashCode()
        result = 31 * result + placeSource
        result = 31 * result + (placeSourceId?.hashCode() ?: 0)
        result = 31 * result + (nameAr?.hashCode() ?: 0)
        result = 31 * result + (nameEn?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + amenityId
        // Double.hashCode works on the bit pattern, matching the compareTo test in equals. NaN
        // hashes and compares equal to NaN, while 0.0 and -0.0 differ in both.
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + geohash9.hashCode()
        result = 31 * result + geohash6.hashCode()
        result = 31 * result + geohash5.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (website?.hashCode() ?: 0)
        result = 31 * result + (open?.hashCode() ?: 0)
        result = 31 * result + distance.hashCode()
        // The list hash combines each PlaceImage hash, and each of those hashes its own place. The
        // recursion ends only when the nested places do not lead back to this one.
        result = 31 * result + placeImages.hashCode()
        result = 31 * result + countRating1
        result = 31 * result + countRating2
        result = 31 * result + countRating3
        result = 31 * result + countRating4
        result = 31 * result + countRating5
        result = 31 * result + avgRating.hashCode()
        // Long.hashCode folds the high 32 bits into the low ones with xor, so a totalRating of 5L
        // contributes 5.
        result = 31 * result + totalRating.hashCode()
        result = 31 * result + commentsCount
        result = 31 * result + (if (hidden) 1 else 0)
        result = 31 * result + (if (isDeleted) 1 else 0)
        result = 31 * result + deletedAt.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + (placeLogo?.hashCode() ?: 0)
        // isFavorite is a var, so flipping it changes this hash. An instance already held as a key
        // in a hash set or map will not be found again after the change.
        result = 31 * result + (if (isFavorite) 1 else 0)
        result = 31 * result + (storeId?.hashCode() ?: 0)
        result = 31 * result + (if (deliveryEnabled) 1 else 0)
        result = 31 * result + (eventId?.hashCode() ?: 0)
        result = 31 * result + (referenceData?.hashCode() ?: 0)
        return result
    }

    // Checks identity first as a shortcut, then requires the same class and pairwise equality of
    // every field that hashCode uses, so equal instances always share a hash. Nullable fields
    // compare with Kotlin ==, where null equals only null.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherPlace = other as? Place2 ?: return false
        // The && chain stops at the first mismatch, so checking placeId first ends most
        // comparisons between different places early. Double and Float fields use compareTo == 0
        // rather than ==, which treats NaN as equal to itself and keeps this test consistent with
        // their hashCode.
        return (placeId == otherPlace.placeId &&
            placeSource == otherPlace.placeSource &&
            placeSourceId == otherPlace.placeSourceId &&
            nameAr == otherPlace.nameAr &&
            nameEn == otherPlace.nameEn &&
            name == otherPlace.name &&
            amenityId == otherPlace.amenityId &&
            latitude.compareTo(otherPlace.latitude) == 0 &&
            longitude.compareTo(otherPlace.longitude) == 0 &&
            geohash9 == otherPlace.geohash9 &&
            geohash6 == otherPlace.geohash6 &&
            geohash5 == otherPlace.geohash5 &&
            userId == otherPlace.userId &&
            phone == otherPlace.phone &&
            address == otherPlace.address &&
            website == otherPlace.website &&
            open == otherPlace.open &&
            distance.compareTo(otherPlace.distance) == 0 &&
            placeImages == otherPlace.placeImages &&
            countRating1 == otherPlace.countRating1 &&
            countRating2 == otherPlace.countRating2 &&
            countRating3 == otherPlace.countRating3 &&
            countRating4 == otherPlace.countRating4 &&
            countRating5 == otherPlace.countRating5 &&
            avgRating.compareTo(otherPlace.avgRating) == 0 &&
            totalRating == otherPlace.totalRating &&
            commentsCount == otherPlace.commentsCount &&
            hidden == otherPlace.hidden &&
            isDeleted == otherPlace.isDeleted &&
            deletedAt == otherPlace.deletedAt &&
            createdAt == otherPlace.createdAt &&
            updatedAt == otherPlace.updatedAt &&
            placeLogo == otherPlace.placeLogo &&
            isFavorite == otherPlace.isFavorite &&
            storeId == otherPlace.storeId &&
            deliveryEnabled == otherPlace.deliveryEnabled &&
            eventId == otherPlace.eventId &&
            referenceData == otherPlace.referenceData)
    }

    // Builds a one-line dump of every field, private ones included. The prefix is Place( rather
    // than Place2(, placeId prints as id and referenceData as eventProvider, so logs must be
    // searched by those labels. Nested images print through PlaceImage.toString, which prints its
    // place in turn.
    override fun toString(): String =
        "Place(" +
            "id=$placeId" +
            ", placeSource=$placeSource" +
            ", placeSourceId=$placeSourceId" +
            ", nameAr=$nameAr" +
            ", nameEn=$nameEn" +
            ", name=$name" +
            ", amenityId=$amenityId" +
            ", latitude=$latitude" +
            ", longitude=$longitude" +
            ", geohash9=$geohash9" +
            ", geohash6=$geohash6" +
            ", geohash5=$geohash5" +
            ", userId=$userId" +
            ", phone=$phone" +
            ", address=$address" +
            ", website=$website" +
            ", open=$open" +
            ", distance=$distance" +
            ", placeImages=$placeImages" +
            ", countRating1=$countRating1" +
            ", countRating2=$countRating2" +
            ", countRating3=$countRating3" +
            ", countRating4=$countRating4" +
            ", countRating5=$countRating5" +
            ", avgRating=$avgRating" +
            ", totalRating=$totalRating" +
            ", commentsCount=$commentsCount" +
            ", hidden=$hidden" +
            ", isDeleted=$isDeleted" +
            ", deletedAt=$deletedAt" +
            ", createdAt=$createdAt" +
            ", updatedAt=$updatedAt" +
            ", placeLogo=$placeLogo" +
            ", isFavorite=$isFavorite" +
            ", storeId=$storeId" +
            ", deliveryEnabled=$deliveryEnabled" +
            ", eventId=$eventId" +
            ", eventProvider=$referenceData" +
            ")"
}
