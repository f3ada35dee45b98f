/*
 * Callbacks through which LocationPickerPresenter shows the camera, range, address and in-range
 * status on screen.
 */
package location.picker

interface LocationPickerView {
    fun showLocation(latitude: Double?, longitude: Double?)
    fun showInRange()
    fun showAddress(formattedAddress: String)
    fun moveCamera(zoomLevel: Float, latitude: Double, longitude: Double)
    fun drawRange(latitude: Double, longitude: Double, range: Int)
    fun enableLocationUi()
    fun showOutOfRange()
}
