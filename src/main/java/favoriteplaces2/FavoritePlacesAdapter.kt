/*
 * Shows places in a RecyclerView, one row per place with its display name and a round logo loaded
 * through Picasso. The adapter keeps the ArrayList given to its constructor, and setPlaces refills
 * that same list, so the caller's list changes too. onCreateViewHolder always builds a
 * PlaceViewHolder, onBindViewHolder fills it for a position, and bind sends a tap on the row to
 * the OnPlaceClickListener.
 */
package favoriteplaces2

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView
import com.squareup.picasso.Picasso
import app.lemon.R
import sd.lemon.domain.place.Place

class FavoritePlacesAdapter(private val context: Context,
                            private val places: ArrayList<Place>,
                            private val listener: OnPlaceClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    interface OnPlaceClickListener {
        fun onPlaceClick(place: Place)
    }

    /**
     * Replaces the contents rather than the reference, then redraws every row; an empty list
     * leaves no rows.
     */
    fun setPlaces(list: List<Place>) {
        this.places.clear()
        this.places.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return places.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlaceViewHolder -> {
                val place = places[position]
                // The listener is set again on each bind, so a recycled row reports the place it
                // now shows.
                holder.bind(place, listener)

                holder.getPlaceNameView().text = place.displayName
                // isEmpty is true for both a null and an empty icon, so either one takes the
                // clearing branch.
                if (!TextUtils.isEmpty((place.icon))) {
                    Picasso.with(context).load(place.icon).into(holder.getLogoView())
                } else {
                    // A recycled row may still have a load pending or an old logo set; cancelling
                    // and clearing keeps another place's image off this row.
                    Picasso.with(context).cancelRequest(holder.getLogoView())
                    holder.getLogoView().setImageDrawable(null)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_place, parent, false)
        return PlaceViewHolder(itemView)
    }

    class PlaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val container: LinearLayout = view.findViewById(R.id.parentView)
        private val logoView: CircleImageView = view.findViewById(R.id.logoImageView)
        private val placeNameView: TextView = view.findViewById(R.id.placeTextView)
        private val addressView: TextView = view.findViewById(R.id.addressTextView)

        fun bind(place: Place, listener: OnPlaceClickListener) {
            container.setOnClickListener { listener.onPlaceClick(place) }
        }

        fun getLogoView(): CircleImageView {
            return logoView
        }

        fun getPlaceNameView(): TextView {
            return placeNameView
        }
    }
}
