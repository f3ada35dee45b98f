/*
 * Screen side of the image picker: shows album lists, image grids, selection counts and summaries,
 * empty states and the save directory, mostly driven by an AlbumSelection that carries the current
 * album view data.
 */
package picker

import album.model.Album
import album.AlbumSelection
import android.net.Uri
import ui.image.ImageLoader

interface PickerView {
    fun showSelectedCount(currentSelectedCount: Int)
    fun showEmptySelectionMessage(nothingSelectedMessage: String)
    fun showSelectionSummary(selectedImageCount: Int, albumViewData: AlbumSelection)
    fun showEmptyState()
    fun clearSelection()
    fun showAlbumList(albumList: List<Album>, imageLoader: ImageLoader, albumViewData: AlbumSelection)
    fun showAlbumSummary(albumViewData: AlbumSelection)
    fun hideLoading()
    fun updateAlbumData(albumViewData: AlbumSelection)
    fun showSaveDirectory(saveDir: String)
    fun showImageGrid(albumViewData: AlbumSelection)
    fun showSelectedImages(selectedImages: List<Uri>)
}
