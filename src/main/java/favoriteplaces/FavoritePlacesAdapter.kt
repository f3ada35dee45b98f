/*
 * Shows favorite places in a RecyclerView in which a null entry stands for a trailing loading row.
 * getItemViewType maps null to type 1 and anything else to type 2, and onCreateViewHolder inflates
 * the matching row. The caller owns paging: it adds the null row with addPlace(null) before asking
 * for more, appendPlaces later replaces that row with the new page, and update swaps out the whole
 * list.
 */
package favoriteplaces

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.comment.model.FavoritePlace
import app.lemon.R
import app.lemon.ResourceIds
import de.hdodenhof.circleimageview.CircleImageView
import com.squareup.picasso.Picasso

/**
 * places is the same list object the caller passed in; appendPlaces, update and addPlace change it
 * in place and send the matching notify calls.
 */
class FavoritePlacesAdapter(private val context: Context,
                            private val places: ArrayList<FavoritePlace?>,
                            private val listener: OnPlaceClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnPlaceClickListener {
        fun onPlaceClick(view: View?, place: FavoritePlace)
    }

    override fun getItemCount() = places.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Only place rows are bound, since null entries get a LoadingViewHolder; the not_available
        // fallbacks cover a place whose nested place, name or address is null.
        if (holder is PlaceViewHolder) {

            val user = places[position]

            user?.let {
                holder.bind(user, listener)
            }

            holder.placeTextView.text = user?.place?.name ?: context.getString(R.string.not_available)
            holder.addressTextView.text = user?.place?.address ?: context.getString(R.string.not_available)

            val logo = user?.place?.placeLogo

            // Visibility is set in both branches because holders are recycled, so a row with no
            // logo would otherwise keep the previous row's image visible.
            if (logo != null && !TextUtils.isEmpty(logo)) {
                holder.logoImageView.visibility = View.VISIBLE
                Picasso.with(context).load(logo).into(holder.logoImageView)
            } else {
                holder.logoImageView.visibility = View.GONE
            }
        }
    }

    fun appendPlaces(places: List<FavoritePlace>) {
        // we remove the last loading item
        val lastIndex = this.places.size - 1
        this.places.removeAt(lastIndex)
        notifyItemRemoved(lastIndex)

        // This needs the last entry to be the null row added by addPlace(null). Example: 10 places
        // plus the null row at index 10; index 10 is removed, curSize is 10, and a new page of 10
        // goes to indexes 10 to 19.
        val curSize = this.places.size
        this.places.addAll(curSize, places)
        notifyItemRangeInserted(curSize, places.size)
    }

    /**
     * With 12 old rows and 10 new ones, this reports 12 removals from index 0 and then 10 inserts
     * from index 0.
     */
    fun update(places: List<FavoritePlace>) {
        val curSize = this.places.size
        this.places.clear()
        notifyItemRangeRemoved(0, curSize)

        for (i in 0 until places.size) {
            this.places.add(places[i])
        }

        notifyItemRangeInserted(0, places.size)
    }

    fun addPlace(place: FavoritePlace?) {
        this.places.add(place)
        notifyItemInserted(this.places.size - 1)
    }

    override fun getItemViewType(position: Int): Int = if (places[position] == null) 1 else 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            2 -> PlaceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_place, parent, false))
            else -> LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false))
        }

    class PlaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val parentLayout: LinearLayout = itemView.findViewById(ResourceIds.parentView)

        val placeTextView: TextView = itemView.findViewById(ResourceIds.placeTextView)
        val addressTextView: TextView = itemView.findViewById(ResourceIds.addressTextView)
        val logoImageView: CircleImageView = itemView.findViewById(ResourceIds.logoImageView)

        fun bind(place: FavoritePlace, listener: OnPlaceClickListener) {

            // The listener is set again on every bind so that a recycled row reports the place it
            // now shows; only the parent layout receives clicks, not the whole itemView.
            parentLayout.setOnClickListener { view -> listener.onPlaceClick(view, place) }
        }
    }

    class LoadingViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
