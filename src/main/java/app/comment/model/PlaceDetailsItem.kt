/*
 * Holds place details as a CommentListItem, copying each constructor argument into a property with
 * the same value and storing id as placeId. It keeps a subset of the fields Place2 carries,
 * leaving out the geohash, source, localized-name and deletion fields, and makes placeImages
 * nullable. equals, hashCode and toString all cover the same 25 stored properties, private ones
 * included. Two items are equal only when all of them match, not when their ids alone do.
 */
package app.comment.model

/**
 * The parameters are plain constructor arguments, not properties, and the body below decides which
 * become public and which stay private. Unlike Place2, this class is not Serializable and carries
 * no Gson annotations.
 */
class PlaceDetailsItem(
    id: String,
    name: String?,
    amenityId: Int,
    latitude: Double,
    longitude: Double,
    userId: String?,
    phone: String?,
    address: String?,
    website: String?,
    open: Boolean?,
    distance: Float,
    placeImages: List<PlaceImage>?,
    countRating1: Int,
    countRating2: Int,
    countRating3: Int,
    countRating4: Int,
    countRating5: Int,
    avgRating: Float,
    totalRating: Long,
    commentsCount: Int,
    placeLogo: String?,
    isFavorite: Boolean,
    storeId: String?,
    deliveryEnabled: Boolean,
    eventId: String?
) : CommentListItem {

    /**
     * Copied from the id parameter under a new name. It leads hashCode and equals, and toString
     * prints it as id.
     */
    private val placeId: String = id

    val name: String? = name
    private val amenityId: Int = amenityId
    private val latitude: Double = latitude
    private val longitude: Double = longitude
    private val userId: String? = userId
    val phone: String? = phone
    val address: String? = address
    private val website: String? = website
    private val open: Boolean? = open
    private val distance: Float = distance
    private val placeImages: List<PlaceImage>? = placeImages
    val countRating1: Int = countRating1
    val countRating2: Int = countRating2
    val countRating3: Int = countRating3
    val countRating4: Int = countRating4
    val countRating5: Int = countRating5
    val avgRating: Float = avgRating
    val totalRating: Long = totalRating
    private val commentsCount: Int = commentsCount
    val placeLogo: String? = placeLogo
    /**
     * This is the only mutable property, and setting it changes both equals and hashCode. An item
     * already stored in a hash-based collection, or compared against an older copy, will no longer
     * match.
     */
    var isFavorite: Boolean = isFavorite
    val storeId: String? = storeId
    private val deliveryEnabled: Boolean = deliveryEnabled
    val eventId: String? = eventId

    /**
     * Uses the same 31-multiplier fold as Place2 over all 25 properties. placeImages adds 0 when
     * null and otherwise the list hash, which recurses into each PlaceImage and its optional
     * place. Example: a placeId hash h and a null name give 31*h after the second step.
     */
    override fun hashCode(): Int {
        var result = placeId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + amenityId
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (website?.hashCode() ?: 0)
        result = 31 * result + (open?.hashCode() ?: 0)
        result = 31 * result + distance.hashCode()
        result = 31 * result + (placeImages?.hashCode() ?: 0)
        result = 31 * result + countRating1
        result = 31 * result + countRating2
        result = 31 * result + countRating3
        result = 31 * result + countRating4
        result = 31 * result + countRating5
        result = 31 * result + avgRating.hashCode()
        result = 31 * result + totalRating.hashCode()
        result = 31 * result + commentsCount
        result = 31 * result + (placeLogo?.hashCode() ?: 0)
        result = 31 * result + (if (isFavorite) 1 else 0)
        result = 31 * result + (storeId?.hashCode() ?: 0)
        result = 31 * result + (if (deliveryEnabled) 1 else 0)
        result = 31 * result + (eventId?.hashCode() ?: 0)
        return result
    }

    /**
     * Because the class is final by default, the as? cast admits only PlaceDetailsItem instances.
     * Float and Double fields compare with compareTo == 0 so that NaN matches NaN and the result
     * agrees with hashCode. A null placeImages equals only another null, never an empty list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherPlace = other as? PlaceDetailsItem ?: return false
        return (placeId == otherPlace.placeId &&
            name == otherPlace.name &&
            amenityId == otherPlace.amenityId &&
            latitude.compareTo(otherPlace.latitude) == 0 &&
            longitude.compareTo(otherPlace.longitude) == 0 &&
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
            placeLogo == otherPlace.placeLogo &&
            isFavorite == otherPlace.isFavorite &&
            storeId == otherPlace.storeId &&
            deliveryEnabled == otherPlace.deliveryEnabled &&
            eventId == otherPlace.eventId)
    }

    /**
     * Lists every property, private ones included, with placeId labelled id. Nested images expand
     * through PlaceImage.toString.
     */
    override fun toString(): String =
        "PlaceDetailsItem(" +
            "id=$placeId" +
            ", name=$name" +
            ", amenityId=$amenityId" +
            ", latitude=$latitude" +
            ", longitude=$longitude" +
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
            ", placeLogo=$placeLogo" +
            ", isFavorite=$isFavorite" +
            ", storeId=$storeId" +
            ", deliveryEnabled=$deliveryEnabled" +
            ", eventId=$eventId" +
            ")"
}
