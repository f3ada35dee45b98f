/*
 * Defines what an image picker screen needs. It reads configuration, title and style, adds and
 * removes selected image URIs, and queries selection state, position and limits.
 */
package imagepicker

import android.net.Uri
import ui.image.ImageLoader

interface ImagePicker {
    fun getConfig(): ImageLoader
    fun getTitle(): String
    fun selectImage(imageUri: Uri)
    fun deselectImage(imageUri: Uri)
    fun getSelectedImages(): List<Uri>
    fun getMaxCount(): Int
    fun isSelectionComplete(): Boolean
    fun getSelectedImage(index: Int): Uri?
    fun getStyle(): DetailImageViewData
    fun isSelected(imageUri: Uri): Boolean
    fun getSelectedIndex(imageUri: Uri): Int
    fun isSelectionFull(): Boolean
}
