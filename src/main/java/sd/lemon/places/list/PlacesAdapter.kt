/*
 * Adapts a nullable list of places for a RecyclerView, where a null entry stands for a loading
 * row. getItemViewType maps null to PROGRESS_VIEW, and onCreateViewHolder inflates the progress
 * layout for it. For paging, a caller can add a null with addPlace, and appendPlaces later drops
 * the last entry and inserts the next page in its place. update replaces the whole content. Row
 * and image-strip clicks are forwarded to PlaceListener.
 */
package sd.lemon.places.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import java.util.Locale

import app.comment.model.Place2 as Place
import app.comment.model.PlaceImage
import app.places.PlaceImagesAdapter

import app.lemon.R

class PlacesAdapter(private val context: Context,
                    private val places: ArrayList<Place?>,
                    val listener: PlaceListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passing null here shows a progress row at the end. Only the new last position is notified.
     */
    fun addPlace(place:Place?) {
        this.places.add(place)
        notifyItemInserted(this.places.size - 1)
    }

    fun appendPlaces(list: List<Place>) {
        // Precondition: the list is non-empty and its last entry is the placeholder. With size 0
        // the position is -1, and removeAt throws.
        val position = this.places.size - 1
        this.places.removeAt(position)
        notifyItemRemoved(position)

        // After the removal, the size is the insertion point. For example, 11 entries ending in
        // null: remove at 10, insert a page of 5 at 10, and notify 10..14.
        val itemCount = places.size
        this.places.addAll(itemCount, list)

        notifyItemRangeInserted(itemCount, list.size)
    }

    override fun getItemCount(): Int {
        return places.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // A null entry is rendered as the progress row.
            places[position] == null -> PROGRESS_VIEW
            else -> VIEW
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val place = places[position]

        // Progress holders skip all binding.
        if (viewHolder is PlacesAdapter.ViewHolder) {
            if (place != null) {
                viewHolder.bind(place, listener)
            }
            // Rows with an eventId hide the rating. Both branches set visibility explicitly
            // because holders are recycled, so a row reused after an event row would otherwise
            // stay hidden.
            if (place?.eventId != null) {
                viewHolder.ratingStarImageView.visibility = View.GONE
                viewHolder.avgRatingTextView.visibility = View.GONE
            } else {
                viewHolder.ratingStarImageView.visibility = View.VISIBLE
                viewHolder.avgRatingTextView.visibility = View.VISIBLE
                // Locale.US keeps a '.' decimal point, so 3.46 becomes "3.5". A null avgRating
                // prints "null".
                viewHolder.avgRatingTextView.text = String.format(Locale.US, "%.1f", place?.avgRating)
            }

            viewHolder.placeNameTextView.text = place?.name ?: context.getString(R.string.not_available)
            val address = place?.address
            viewHolder.placeLocationTextView.text = when {
                // An empty address is treated like a missing one.
                address != null && address.isNotEmpty() -> address
                else -> context.getString(R.string.not_available)
            }
            // The km string resource is used as the format pattern, with distance as its argument.
            viewHolder.distanceTextView.text = String.format(Locale.US, context.getString(R.string.km), place?.distance)

            val images = place?.placeImages
            if (images != null && images.isNotEmpty()) {
                viewHolder.imagesRecyclerView.visibility = View.VISIBLE
                // A new image adapter is created on every bind. The cast needs placeImages to be
                // an ArrayList at runtime, or it throws ClassCastException.
                val imagesAdapter = PlaceImagesAdapter(context, images as ArrayList<PlaceImage>,object :PlaceImagesAdapter.ImageClickListener{
                    override fun onImagesSelected(images: ArrayList<PlaceImage>) {
                        // Image selections are forwarded to the outer adapter's listener.
                        this@PlacesAdapter.listener.onImagesSelected(images)
                    }
                })
                viewHolder.imagesRecyclerView.adapter = imagesAdapter
                viewHolder.imagesRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            } else {
                // The strip is hidden for places without images, so a recycled holder does not
                // keep old pictures visible.
                viewHolder.imagesRecyclerView.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_lemon_place, parent, false)
            ViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false)
            ProgressViewHolder(v)
        }
    }

    /**
     * Notifies removal of the old range, then insertion of the new one, rather than computing a
     * diff. For example, 20 old and 5 new entries notify removal of 0..19 and insertion of 0..4.
     */
    fun update(list: List<Place?>) {
        val size = this.places.size
        this.places.clear()
        notifyItemRangeRemoved(0, size)

        for (i in list.indices) {
            this.places.add(list[i])
        }
        notifyItemRangeInserted(0, list.size)
    }

    class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * The fields are filled by ButterKnife in init. A null view throws at the !! here.
     */
    class ViewHolder(v: View?) : RecyclerView.ViewHolder(v!!) {
        @BindView(R.id.avgRatingTextView)
       lateinit var avgRatingTextView: TextView
        @BindView(R.id.placeNameTextView)
        lateinit var placeNameTextView: TextView
        @BindView(R.id.placeLocationTextView)
        lateinit var placeLocationTextView: TextView
        @BindView(R.id.distanceTextView)
        lateinit var distanceTextView: TextView
        @BindView(R.id.isOpenTextView)
        lateinit var isOpenTextView: TextView
        @BindView(R.id.parentView)
        lateinit var parentView: ViewGroup
        @BindView(R.id.imagesRecyclerView)
        lateinit var imagesRecyclerView: RecyclerView
        @BindView(R.id.ratingStarImageView)
        lateinit var ratingStarImageView: ImageView

        init {
            ButterKnife.bind(this, v!!)
        }

        private fun onParentClick(listener: PlaceListener, place: Place, view:View) {
            listener.onPlaceClick(view, place)
        }

        /**
         * A tap on the image strip reports the same place click as a tap on the row.
         */
        private fun onImagesClick(listener: PlaceListener, place: Place, view:View){
            listener.onPlaceClick(view, place)

        }

        /**
         * Called only for non-null places. It replaces both click listeners so the recycled holder
         * points at the current place.
         */
        fun bind(place: Place, listener: PlaceListener) {
            parentView.setOnClickListener{
                view->onParentClick(listener, place, view)
            }
            imagesRecyclerView.setOnClickListener{
                view->onImagesClick(listener, place, view)
            }
        }
    }

    /**
     * Implemented by the screen hosting the list. It receives row clicks and image selections.
     */
    interface PlaceListener {
        fun onPlaceClick(view:View?, place: Place)
        fun onImagesSelected(placeImages: ArrayList<PlaceImage>)
    }

    companion object {
        /**
         * Type codes returned by getItemViewType. Only VIEW picks the place layout; any other
         * value gets the progress layout.
         */
        private const val VIEW = 2
        private const val PROGRESS_VIEW = 1
    }
}
