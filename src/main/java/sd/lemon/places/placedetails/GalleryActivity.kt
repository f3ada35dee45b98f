/*
 * Shows either a place's or an event's images in a two-column grid and opens FullImageActivity on
 * the tapped image. The launch intent carries a serializable list of PlaceImage with an optional
 * place name, or a list of EventImage with an event name. Place images take precedence when both
 * lists are present. Each click handler turns its image list into plain strings and passes them,
 * with the tapped position, under the single key FullImageActivity reads.
 */
package sd.lemon.places.placedetails

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.model.PlaceImage
import injectors.PlaceImagesAdapter
import app.eventbooking.EventImageAdapter
import app.lemon.ResourceIds
import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.places.domain.events.model.EventImage

class GalleryActivity : BaseActivity() {

    companion object {

    }

    /**
     * Set from EXTRA_PLACE_IMAGES, and when non-null it decides the branch in onCreate over
     * eventImages.
     */
    private var placeImages: ArrayList<PlaceImage>? = null
    private var eventImages: ArrayList<EventImage>? = null
    private var placeName: String? = null
    private var eventName: String? = null
    private var placeImagesAdapter: PlaceImagesAdapter? = null
    private var eventImagesAdapter: EventImageAdapter? = null

    private fun initToolbar() {
        val toolbar = this.findViewById<Toolbar>(ResourceIds.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar

        actionBar?.let {
            it.title = getString(R.string.images_gallery)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        initToolbar()

        // The nullable cast yields null when the extra is missing but throws ClassCastException if
        // it holds another type, and list element types are not checked at runtime.
        placeImages = intent.getSerializableExtra("EXTRA_PLACE_IMAGES")
                as ArrayList<PlaceImage>?
        placeName = intent.getStringExtra("EXTRA_PLACE_NAME")
        eventImages = intent.getSerializableExtra("EXTRA_EVENT_IMAGES")
                as ArrayList<EventImage>?
        eventName = intent.getStringExtra("EXTRA_EVENT_NAME")

        // Example: an intent with both image lists shows only the place images, and one with
        // neither leaves the grid without an adapter.
        if (placeImages != null) {
            placeImagesAdapter =
                PlaceImagesAdapter(this, placeImages!!, object : PlaceImagesAdapter.OnImageClickListener {
                    override fun onImageClick(placeImages: ArrayList<PlaceImage>, position: Int) {
                        // Example: tapping position 1 among three PlaceImage items sends all three
                        // image strings, and FullImageActivity opens on the second.
                        val images = ArrayList<String>()
                        for (placeImage in placeImages) {
                            images.add(placeImage.image)
                        }
                        val intent = Intent(this@GalleryActivity, FullImageActivity::class.java)
                        intent.putStringArrayListExtra("EXTRA_PLACE_IMAGES", images)
                        intent.putExtra("EXTRA_IMAGE_POSITION", position)
                        startActivity(intent)
                    }
                })

            this.findViewById<RecyclerView>(ResourceIds.recyclerView).adapter = placeImagesAdapter

            // The place name is optional and is handed to the adapter only when the intent carries
            // it.
            if (placeName != null) {
                placeImagesAdapter!!.setPlaceName(placeName!!)
            }
        } else if (eventImages != null) {
            eventImagesAdapter =
                EventImageAdapter(this, eventImages!!, eventName!!, object : EventImageAdapter.OnImageClickListener {
                    override fun onImageClick(eventImages: ArrayList<EventImage>, position: Int) {
                        val images = ArrayList<String>()
                        for (eventImage in eventImages) {
                            images.add(eventImage.url)
                        }
                        val intent = Intent(this@GalleryActivity, FullImageActivity::class.java)
                        // Event URLs go under the place-images key because that is the only list
                        // key FullImageActivity reads.
                        intent.putStringArrayListExtra("EXTRA_PLACE_IMAGES", images)
                        intent.putExtra("EXTRA_IMAGE_POSITION", position)
                        startActivity(intent)
                    }
                })

            this.findViewById<RecyclerView>(ResourceIds.recyclerView).adapter = eventImagesAdapter
        }

        // The two-column grid is set after either branch, including when no adapter was attached.
        this.findViewById<RecyclerView>(ResourceIds.recyclerView).layoutManager = GridLayoutManager(this, 2)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }
}
