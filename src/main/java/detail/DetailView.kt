/*
 * Rendering operations of the image detail screen: styling, title, a thumbnail strip and an image
 * counter, each with a show and a hide or clear call, plus the selection full and complete
 * notices.
 */
package detail

import android.net.Uri
import imagepicker.DetailImageViewData
import ui.image.ImageLoader

/**
 * Rendering side of the image detail screen.
 */
interface DetailView {
    fun applyStyle(style: DetailImageViewData)
    fun applyActionBarStyle(style: DetailImageViewData)
    fun refreshView()
    fun showTitle(imageLoader: ImageLoader)
    fun showThumbnails(position: Int, images: List<Uri>)
    fun hideThumbnails()
    fun showImageCounter(counter: String)
    fun hideImageCounter()
    fun clearImageCounter()
    fun showSelectionFull(message: String)
    fun showSelectionComplete()
}
