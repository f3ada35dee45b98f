/*
 * RecyclerView adapter for a grid of place images. Each row shows the image through Picasso with a
 * colour placeholder, a readable created-at time, and a place name. The name comes from the
 * image's own place when it has one, and otherwise from the fallback set through setPlaceName.
 * Taps are forwarded to the supplied listener with the whole list and the tapped index.
 */
package injectors

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import app.comment.model.PlaceImage

import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.TimeUtil

class PlaceImagesAdapter(private val context: Context, private val list: ArrayList<PlaceImage>, private val listener: OnImageClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setPlaceName is called. Rows for images without a place then show no name.
     */
    private var placeName: String? = null

    override fun getItemCount(): Int = list.size

    /**
     * Does not call any notify method, so rows that are already bound keep their old name until
     * they are bound again.
     */
    fun setPlaceName(placeName: String) {
        this.placeName = placeName
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = list[position]
        // onCreateViewHolder only creates PlaceImageViewHolder, so this check passes for every
        // row.
        if (holder is PlaceImageViewHolder) {
            holder.bind(list, listener, position)
            Picasso.with(context).load(image.image).placeholder(R.color.placeholder).fit().centerCrop().into(holder.imageView)
            holder.createdAtTextView.text = TimeUtil.getUpdatedAtPrettyTime(image.createdAt)

            // The image's own place takes priority over the adapter-wide fallback name.
            val place = image.place

            // The messages below are built but not output
            if(place != null) {
                holder.placeNameTextView.text = place.name
                "name1: ${place.name}"
            } else {
                holder.placeNameTextView.text = placeName
                "name2: $placeName"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(context).inflate(R.layout.gallery_item_image, parent, false)
        return PlaceImageViewHolder(layout)
    }

    class PlaceImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder through ResourceIds and reused across rebinds.
         */
        val imageView: ImageView = view.findViewById(ResourceIds.imageView)
        val createdAtTextView: TextView = view.findViewById(ResourceIds.createdAtTextView)
        val placeNameTextView: TextView = view.findViewById(ResourceIds.placeNameTextView)

        /**
         * The click listener captures the position passed to this bind call. A rebind replaces the
         * listener, so it always uses the latest position.
         */
        fun bind(images: ArrayList<PlaceImage>, listener: OnImageClickListener, position: Int) {
            imageView.setOnClickListener({ listener.onImageClick(images, position) })
        }
    }

    interface OnImageClickListener {
        fun onImageClick(images: ArrayList<PlaceImage>, position: Int)
    }
}
