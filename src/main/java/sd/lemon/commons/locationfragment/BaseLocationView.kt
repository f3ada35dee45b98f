/*
 * Callbacks the location presenter calls on its view to control location updates, the my-location
 * button and the map camera.
 */
package sd.lemon.commons.locationfragment

interface BaseLocationView {

    fun showMapLocationButton()
    fun requestLocationUpdate()
    fun stopLocationRequest()
    fun zoomTo(zoomLevel:Float,latitude: Double?, longitude: Double?)
    fun zoomTo(latitude: Double?, longitude: Double?,animateCamera:Boolean)
}
