package media

import android.net.Uri

/**
 * An image or video on the device, as the picker lists it.
 */
data class MediaItem(val uri: Uri, val mimeType: String)
