/*
 * Callbacks the location presenter drives to move the map camera and show addresses.
 */
package app.location

interface LocationView {

    fun onCameraIdle()
    fun showAddress(formattedAddress: String)
    fun onLocationPrepared()
    fun moveCamera(zoomLevel: Float, latitude: Double, longitude: Double)
}
