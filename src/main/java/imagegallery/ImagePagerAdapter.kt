package imagegallery

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.lemon.R
import ui.image.ImageLoader

/**
 * Each page is the inflated item layout itself, so the view doubles as the page key that
 * isViewFromObject compares.
 */
class ImagePagerAdapter(private val imageLoader: ImageLoader) : PagerAdapter() {

    private var images: List<Uri> = emptyList()

    /**
     * Sets slider images.
     * @param images Image URI list
     */
    fun setImages(images: List<Uri>) {
        // Replaces the list outright; the caller's list is kept, not copied here.
        this.images = images

        notifyDataSetChanged()
    }

    /**
     * @return Item count
     */
    override fun getCount(): Int {
        return images.size
    }

    /**
     * Marks every page as changed so pages are rebuilt from the current list.
     * @param targetObject Image layout
     * @return Page position state
     */
    override fun getItemPosition(targetObject: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Inflates image layout and binds image URI.
     * @param container View group
     * @param position Image position
     * @return Bound image layout
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = LayoutInflater.from(container.context).inflate(R.layout.item_image_detail, container, false)

        // The adapter has to attach the page to the container itself; the pager only receives the
        // returned key.
        container.addView(itemView)

        imageLoader.loadImage(itemView.findViewById<View>(R.id.img_detail_image) as ImageView, images[position])

        return itemView
    }

    /**
     * Checks whether the view equals the page object.
     * @param view Image layout
     * @param targetObject Image layout
     * @return Check result
     */
    override fun isViewFromObject(view: View, targetObject: Any): Boolean {
        // Identity holds because instantiateItem returns the very view it added.
        return view == targetObject
    }

    /**
     * Removes image layout.
     * @param container View group
     * @param position Image position
     * @param targetObject Image layout
     */
    override fun destroyItem(container: ViewGroup, position: Int, targetObject: Any) {
        if (container is ViewPager) {
            // Assumes the item layout's root is a ConstraintLayout; any other root would throw
            // here.
            val view = targetObject as ConstraintLayout
            container.removeView(view)
        }
    }
}
