/*
 * Drives an image detail screen from an ImagePicker's selection state, style and config. start
 * must run first: it applies styles, shows the title, and then shows the thumbnails for the
 * initial position. After that, onImageClicked toggles the image at a position, and both it and
 * onPageSelected refresh the counter through showImageIndex.
 */
package detail.image

import android.net.Uri
import detail.DetailPresenter
import detail.DetailView
import imagepicker.ImagePicker

class DetailPresenterImpl(
    private val detailView: DetailView,
    private val detailImageRepository: ImagePicker
) : DetailPresenter {

    /**
     * An index of -1 means the image is unselected, so the counter is cleared. Otherwise the
     * counter shows the 1-based position (index 2 shows "3"), or it is hidden when only one image
     * may be picked.
     */
    private fun showImageIndex(imageUri: Uri) {
        val selectedIndex = detailImageRepository.getSelectedIndex(imageUri)
        if (selectedIndex != -1) {
            if (detailImageRepository.getMaxCount() == 1) {
                detailView.hideImageCounter()
            } else {
                detailView.showImageCounter((selectedIndex + 1).toString())
            }
        } else {
            detailView.clearImageCounter()
        }
    }

    private fun bindDetailView() {
        val style = detailImageRepository.getStyle()
        detailView.applyStyle(style)
        detailView.applyActionBarStyle(style)
        detailView.refreshView()
    }

    /**
     * With no selected images the thumbnails are hidden. Otherwise onPageSelected updates the
     * counter before the thumbnails are shown.
     */
    private fun showThumbnails(position: Int) {
        val selectedImages = detailImageRepository.getSelectedImages()
        if (selectedImages.isNotEmpty()) {
            onPageSelected(position)
            detailView.showThumbnails(position, selectedImages)
        } else {
            detailView.hideThumbnails()
        }
    }

    private fun showTitle() {
        detailView.showTitle(detailImageRepository.getConfig())
    }

    // DetailPresenter interface methods
    override fun onImageClicked(position: Int) {
        // A selected image is deselected, and an unselected one is selected only when the
        // selection is not full. The counter is refreshed whenever an image exists at the
        // position, even when nothing changed.
        val imageToToggle = detailImageRepository.getSelectedImage(position)
        if (imageToToggle != null) {
            if (detailImageRepository.isSelected(imageToToggle)) {
                detailImageRepository.deselectImage(imageToToggle)
            } else if (detailImageRepository.isSelectionFull()) {
                detailView.showSelectionFull(detailImageRepository.getTitle())
            } else {
                detailImageRepository.selectImage(imageToToggle)
                if (detailImageRepository.isSelectionComplete()) {
                    detailView.showSelectionComplete()
                }
            }
            showImageIndex(imageToToggle)
        }
    }

    override fun onPageSelected(position: Int) {
        val imageToToggle = detailImageRepository.getSelectedImage(position)
        if (imageToToggle != null) {
            showImageIndex(imageToToggle)
        }
    }

    override fun start(initPosition: Int) {
        bindDetailView()
        showTitle()
        showThumbnails(initPosition)
    }

}
