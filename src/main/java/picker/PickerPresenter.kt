/*
 * Contract for driving an image picker: loading albums, camera and gallery, finishing or
 * cancelling, and lifecycle hooks.
 */
package picker

import album.model.AlbumsState

interface PickerPresenter {
    fun resetPicker()
    fun setEventCallback(callback: (AlbumsState) -> Unit)
    fun loadAlbums()
    fun openCamera()
    fun showGallery()
    fun finishPicking()
    fun cancelPicking()
    fun onResume()
    fun release()
}
