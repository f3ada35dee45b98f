/*
 * Builds each page on demand from the URL at its position and removes it when the pager releases
 * it; the count follows the list size, so an empty list shows no pages.
 */
package injectors

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Picasso

/**
 * One full-size page per image URL. Each page is the ImageView itself, which is also the key
 * isViewFromObject compares.
 */
class ImagesPagerAdapter(private val context: Context, private val images: ArrayList<String>) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Picasso loads the image in the background and sets it on the view later, so the page is
        // returned and attached before its image arrives.
        Picasso.with(context).load(images[position]).into(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
