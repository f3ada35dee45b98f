/*
 * Feeds one place group's rows to a RecyclerView: getItemViewType separates null loading entries
 * from places, and onCreateViewHolder inflates the matching layout. Binding fills name, address,
 * distance and picture, falling back to the not-available text and the empty-item drawable, and a
 * tap opens that place's details screen.
 */
package sd.lemon.lemonservices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.comment.model.Place2
import app.lemon.R
import com.squareup.picasso.Picasso
import java.util.Locale
import sd.lemon.places.placedetails.PlaceDetailsActivity

/**
 * The places of one group on the home screen, one full-width row each. A null entry is the
 * loading row shown while places are requested.
 */
class HomePlacesAdapter(
    private val context: Context,
    private val places: List<Place2?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = places.size

    override fun getItemViewType(position: Int): Int =
        if (places[position] == null) VIEW_TYPE_LOADING else VIEW_TYPE_PLACE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_PLACE) {
            PlaceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_place, parent, false))
        } else {
            LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_places_loading, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows need no data, and the holder check skips a holder that is not a place row.
        val place = places[position] ?: return
        if (holder !is PlaceViewHolder) return

        holder.placeNameTextView.text = place.name ?: context.getString(R.string.not_available)
        holder.placeAddressTextView.text =
            if (place.address.isNullOrEmpty()) context.getString(R.string.not_available) else place.address
        // Locale.US keeps the digits Latin; the unit text and the number of decimals come from
        // R.string.km.
        holder.distanceTextView.text = String.format(Locale.US, context.getString(R.string.km), place.distance)

        // The logo is preferred; a place without one shows its first photo, if any.
        val imageUrl = place.placeLogo ?: place.placeImages.firstOrNull()?.image
        // A null or empty URL skips Picasso and sets the same drawable the failed load would show.
        if (!imageUrl.isNullOrEmpty()) {
            Picasso.with(context)
                .load(imageUrl)
                .placeholder(R.color.placeholder)
                .error(R.drawable.ic_empty_item)
                .into(holder.placeImageView)
        } else {
            // Setting the image here also replaces the picture of the place this recycled row
            // showed before.
            holder.placeImageView.setImageResource(R.drawable.ic_empty_item)
        }

        // The listener is set again on every bind, so a recycled row opens the place it shows now.
        holder.itemView.setOnClickListener {
            context.startActivity(PlaceDetailsActivity.newIntentForPlace(context, place))
        }
    }

    class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class PlaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val placeImageView: ImageView = view.findViewById(R.id.placeImageView)
        val placeNameTextView: TextView = view.findViewById(R.id.placeNameTextView)
        val placeAddressTextView: TextView = view.findViewById(R.id.placeAddressTextView)
        val distanceTextView: TextView = view.findViewById(R.id.distanceTextView)
    }

    companion object {
        /** Both take the whole row in the home grid (ServicesPickerFragment's span lookup). */
        const val VIEW_TYPE_PLACE = 101
        const val VIEW_TYPE_LOADING = 102
    }
}
