package album

import album.model.Album
import android.net.Uri

/**
 * The album list screen's data: the albums, the selected images and the selection limit.
 */
data class AlbumSelection(val albums: List<Album>, val selectedImages: List<Uri>, val maxCount: Int)
