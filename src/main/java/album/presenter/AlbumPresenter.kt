/*
 * Connects a PickerView to an AlbumRepository: each PickerPresenter method reads the repository's
 * selection, selectedAlbums or saveDirectory and passes the values straight to the view.
 * openCamera starts the repository's album future with an AlbumLoadCallback. On success, that
 * callback posts a ShowAlbumsTask to uiHandler, so the album view updates run from the handler
 * rather than inside onSuccess. albumsFuture is the only state kept here; openCamera sets it and
 * release cancels it.
 */
package album.presenter

import album.data.AlbumRepository
import album.model.Album
import album.model.AlbumsState
import album.ui.UiHandler
import app.callback.CallbackFuture
import app.callback.SuccessCallback
import picker.PickerPresenter
import picker.PickerView

class AlbumPresenter(
        private val albumView: PickerView,
        private val albumRepository: AlbumRepository,
        private val uiHandler: UiHandler
) : PickerPresenter {
    /**
     * Stays null until openCamera runs; while it is null, release has nothing to cancel.
     */
    private var albumsFuture: CallbackFuture<List<Album>>? = null

    /**
     * Shared by cancelPicking and ShowAlbumsTask; it sends the number of selected albums together
     * with the current selection.
     */
    private fun updateAlbumsView() {
        albumView.showSelectionSummary(
                albumRepository.selectedAlbums.size,
            albumRepository.selection
        )
    }

    /**
     * Branches on the selection size against maxSelectionCount. For example, with a maximum of 5,
     * three selected albums call showSelectedCount(5), and five or more fall through to
     * loadAlbums.
     */
    override fun resetPicker() {
        when {
            albumRepository.selectedAlbums.isEmpty() ->
                albumView.showEmptySelectionMessage(albumRepository.emptySelectionMessage)
            albumRepository.selectedAlbums.size < albumRepository.maxSelectionCount ->
                albumView.showSelectedCount(albumRepository.maxSelectionCount)
            else -> loadAlbums()
        }
    }


    override fun setEventCallback(callback: (AlbumsState) -> Unit) {
        // The callback runs once, right away, with the current state; it is not stored, so later
        // changes are never reported through it.
        callback(albumRepository.getAlbumsState())
    }

    override fun loadAlbums() {
        albumView.showSelectedImages(albumRepository.selectedAlbums)
    }

    override fun openCamera() {
        albumsFuture = albumRepository.albumsFuture
        // The callback gets this same future so ShowAlbumsTask can read the albums from it; if the
        // repository returns null, the ?. skips the call.
        albumsFuture?.runWithCallback(AlbumLoadCallback(albumsFuture!!))
    }

    override fun showGallery() {
        // The view is called only when a save directory is set.
        if (albumRepository.saveDirectory != null) {
            albumView.showSaveDirectory(albumRepository.saveDirectory!!)
        }
    }

    override fun finishPicking() {
        albumView.clearSelection()
        albumView.hideLoading()
    }

    /**
     * The same selection goes to both the summary and the album data before the count view is
     * refreshed.
     */
    override fun cancelPicking() {
        val album = albumRepository.selection
        albumView.showAlbumSummary(album)
        albumView.updateAlbumData(album)
        updateAlbumsView()
    }

    override fun onResume() {
        albumView.showImageGrid(albumRepository.selection)
    }

    override fun release() {
        // Cancels the load started by openCamera, if there is one.
        albumsFuture?.cancel(true)
    }

    /**
     * Inner class so it can reach the presenter's view, repository and uiHandler.
     */
    private inner class AlbumLoadCallback(private val future: CallbackFuture<List<Album>>) : SuccessCallback<List<Album>> {

        override fun onSuccess(result: List<Album>) {

            uiHandler.post(ShowAlbumsTask(result))
        }

        private inner class ShowAlbumsTask(private val result: List<Album>) : () -> Unit {
            override fun invoke() {
                // An empty result shows the empty state; otherwise the summary is refreshed and
                // the list shown comes from future.get(), not from result.
                if (!result.isEmpty()) {
                    updateAlbumsView()
                    val albums = future.get()
                    albumView.showAlbumList(albums, albumRepository.imageLoader, albumRepository.selection)
                } else {
                    albumView.showEmptyState()
                }
            }
        }
    }

    companion object
}
