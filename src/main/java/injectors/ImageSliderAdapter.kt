/*
 * PagerAdapter that shows one image per page. Each page is an ImageView that is created on demand,
 * loaded by Picasso, added to the container and returned as the page key. destroyItem later
 * removes that same view. Tapping any page opens GalleryActivity with the whole image list.
 */
package injectors

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.squareup.picasso.Picasso

import app.comment.model.PlaceImage

import sd.lemon.places.placedetails.GalleryActivity

class ImageSliderAdapter(private val context: Context, private val imagesList: ArrayList<PlaceImage>) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.adjustViewBounds = true

        // Failed loads are only printed. The exception may be null, so its message is read with a
        // safe call.
        Picasso.Builder(context)
                .listener({ _, uri, exception ->
                    System.out.println("ImageSliderAdapter, Picasso loading failed : ${exception?.message}")
                })
                .build()
                .load(imagesList[position].image)
                .fit()
                .centerCrop()
                .into(imageView)

        container.addView(imageView)
        imageView.setOnClickListener({ v -> openGallery(this, v) })

        // The view itself is the key object, which is why isViewFromObject compares the view with
        // this object.
        return imageView
    }

    override fun getCount(): Int {
        return imagesList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Only the list is passed, under EXTRA_PLACE_IMAGES, and not the tapped position.
     */
    private fun openGallery(adapter: ImageSliderAdapter, view: View) {
        val intent = Intent(adapter.context, GalleryActivity::class.java)
        intent.putExtra("EXTRA_PLACE_IMAGES", adapter.imagesList)
        adapter.context.startActivity(intent)
    }
}
