/*
 * Extension that tests whether a MediaItem's mimeType exactly and case-sensitively equals the
 * given string.
 */
package app.media.mime

import media.MediaItem

fun MediaItem.equalsMimeType(mimeType: String): Boolean {
    return this.mimeType == mimeType
}
