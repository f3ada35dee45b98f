/*
 * Callbacks LocationPresenter uses to drive the screen: loading and messages, camera moves,
 * address text, map visibility, and starting or stopping location updates.
 */
package favoritelocation

import sd.lemon.domain.place.Place

interface LocationView {
    fun showLoading()
    fun showErrorMessage(message: String)
    fun hideLoading()
    fun showPlace(place: Place)
    fun showMessageRes(messageRes:Int)
    fun requestLocationUpdate()
    fun moveCamera(zoom: Float, latitude: Double, longitude: Double)
    fun showAddress(address: String)
    fun showTimeoutMessage()
    fun showMapLocationButton()
    fun showContent()
    fun showMapView()
    fun stopLocationRequest()
    fun showMapContent()
}
