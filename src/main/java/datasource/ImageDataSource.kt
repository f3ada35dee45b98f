/*
 * Contract through which the picker's screens read images, the selection, limits and detail
 * styling, and add or remove a Uri from the selection.
 */
package datasource

import android.net.Uri
import imagepicker.DetailImageViewData
import ui.image.ImageLoader

/**
 * The picker's images, its current selection and its settings.
 */
interface ImageDataSource {
    fun getImageLoader(): ImageLoader
    fun getTitle(): String
    fun selectImage(imageUri: Uri)
    fun deselectImage(imageUri: Uri)
    fun getImageList(): List<Uri>
    fun getSelectedImageList(): List<Uri>
    fun getMaxCount(): Int
    fun shouldFinishWhenFull(): Boolean
    fun getDetailImageViewData(): DetailImageViewData
}
