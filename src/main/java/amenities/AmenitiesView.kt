package amenities

import sd.lemon.places.domain.model.Amenity

/**
 * Screen callbacks that AmenitiesPresenter drives while loading amenities.
 */
interface AmenitiesView {

    fun showLoading()

    fun showAmenities(amenities: List<Amenity>)

    fun hideLoading()

    fun showErrorMessage(message: String?)
}
