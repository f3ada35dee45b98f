/*
 * Copies a Place2 into the PlaceDetailsItem that the detail view draws.
 */
package injectors

import app.comment.model.Place2
import app.comment.model.PlaceDetailsItem

class PlaceMapper {

    companion object {

        fun toPlaceDetails(place: Place2): PlaceDetailsItem {
            // Values are passed positionally with no conversion, filtering or defaults, so this
            // order must match PlaceDetailsItem's constructor. placeImages goes in unfiltered,
            // unlike the presenter's gallery, which drops images tied to comments.
            return PlaceDetailsItem(
                    place.placeId,
                    place.name,
                    place.amenityId,
                    place.latitude,
                    place.longitude,
                    place.userId,
                    place.phone,
                    place.address,
                    place.website,
                    place.open,
                    place.distance,
                    place.placeImages,
                    place.countRating1,
                    place.countRating2,
                    place.countRating3,
                    place.countRating4,
                    place.countRating5,
                    place.avgRating,
                    place.totalRating,
                    place.commentsCount,
                    place.placeLogo,
                    place.isFavorite,
                    place.storeId,
                    place.deliveryEnabled,
                    place.eventId
            )
        }
    }
}
