/*
 * Exposes what the picker needs as read-only state: the current selection with its limit and
 * empty-selection message, the album list delivered later through a CallbackFuture, an optional
 * save directory and an image loader.
 */
package album.data

import album.model.Album
import album.AlbumSelection
import album.model.AlbumsState
import android.net.Uri
import app.callback.CallbackFuture
import ui.image.ImageLoader

/**
 * The picker's albums, selection and settings, as AlbumPresenter reads them.
 */
interface AlbumRepository {
    val selectedAlbums: List<Uri>
    val selection: AlbumSelection
    val emptySelectionMessage: String
    val maxSelectionCount: Int
    val albumsFuture: CallbackFuture<List<Album>>
    val saveDirectory: String?
    val imageLoader: ImageLoader
    fun getAlbumsState(): AlbumsState
}
