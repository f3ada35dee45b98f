package album.model

import android.net.Uri

/**
 * What the picker hands back to its caller: the images selected so far and whether the
 * selection has reached the maximum.
 */
data class AlbumsState(val selectedImages: List<Uri>, val isSelectionFull: Boolean)
