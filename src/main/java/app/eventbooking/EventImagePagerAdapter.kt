/*
 * Pages through event images in a ViewPager, making one ImageView per page and loading it with
 * Picasso. Tapping any page opens GalleryActivity with the full image list and the event name.
 */
package app.eventbooking

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Picasso
import sd.lemon.places.domain.events.model.EventImage
import sd.lemon.places.placedetails.GalleryActivity

class EventImagePagerAdapter(private val context: Context, private val imagesList: ArrayList<EventImage>, private val eventName: String) : PagerAdapter() {


    override fun getCount(): Int {
        return imagesList.size
    }

    /**
     * instantiateItem returns the ImageView itself as the page key, so a page matches its key only
     * when they are the same view.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.adjustViewBounds = true

        Picasso.with(context)
                .load(imagesList[position].url)
                .fit()
                .centerCrop()
                .into(imageView)

        container.addView(imageView)

        imageView.setOnClickListener { openGallery(it) }

        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // The key is the ImageView added in instantiateItem, so this cast holds.
        container.removeView(any as View)
    }

    private fun openGallery(v: View) {
        val intent = Intent(context, GalleryActivity::class.java)
        intent.putExtra("EXTRA_EVENT_IMAGES", imagesList)
        intent.putExtra("EXTRA_EVENT_NAME", eventName)
        context.startActivity(intent)
    }
}
