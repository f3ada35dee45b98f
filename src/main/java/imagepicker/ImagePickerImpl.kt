/*
 * Implements the picker by passing every call straight to an ImageDataSource, with no state of its
 * own. getSelectedImages and getSelectedImage read the data source's getImageList. isSelected,
 * getSelectedIndex and isSelectionFull read its getSelectedImageList instead.
 */
package imagepicker

import android.net.Uri
import datasource.ImageDataSource
import ui.image.ImageLoader

class ImagePickerImpl(
    private val fishBunDataSource: ImageDataSource,
) : ImagePicker {
    override fun getConfig(): ImageLoader = fishBunDataSource.getImageLoader()

    override fun getTitle(): String = fishBunDataSource.getTitle()

    override fun selectImage(imageUri: Uri) = fishBunDataSource.selectImage(imageUri)

    override fun deselectImage(imageUri: Uri) = fishBunDataSource.deselectImage(imageUri)

    override fun getSelectedImages(): List<Uri> = fishBunDataSource.getImageList()

    override fun getMaxCount(): Int = fishBunDataSource.getMaxCount()

    // Complete only when the data source allows finishing and the maximum count is reached.
    override fun isSelectionComplete(): Boolean = fishBunDataSource.shouldFinishWhenFull() && isSelectionFull()

    /**
     * Returns null instead of throwing when the index is out of range, for example index 3 on a
     * two-item list.
     */
    override fun getSelectedImage(index: Int): Uri? = fishBunDataSource.getImageList().getOrNull(index)

    override fun getStyle(): DetailImageViewData = fishBunDataSource.getDetailImageViewData()

    override fun isSelected(imageUri: Uri): Boolean = fishBunDataSource.getSelectedImageList().contains(imageUri)

    /**
     * Returns -1 when the URI is not in the selected list, as List.indexOf does.
     */
    override fun getSelectedIndex(imageUri: Uri): Int = fishBunDataSource.getSelectedImageList().indexOf(imageUri)

    /**
     * Uses exact equality: with a max count of 5, five selected gives true and four gives false.
     */
    override fun isSelectionFull(): Boolean = fishBunDataSource.getSelectedImageList().size == fishBunDataSource.getMaxCount()
}
