package ui.image

import android.net.Uri
import android.widget.ImageView

interface ImageLoader {

    /**
     * Loads the image at the provided URI into the provided ImageView
     */
    fun loadImage(target: ImageView, loadUrl: Uri)

    /**
     * Takes the same arguments as loadImage but loads a thumbnail into target.
     */
    fun loadThumbnail(target: ImageView, loadUrl: Uri)

}
