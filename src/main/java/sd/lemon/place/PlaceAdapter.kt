/*
 * Shows a list of places in a RecyclerView, mixing section headers, place rows and an empty
 * placeholder. getItemViewType maps each ListItem subtype to a layout resource id.
 * onCreateViewHolder inflates that same id and picks the holder class, and onBindViewHolder fills
 * the holder from the item at the same position. Row taps and bookmark toggles go out through
 * OnPlaceActionListener. The bookmark toggle also flips isFavorite on the item itself, and
 * updateItems replaces the contents of the list passed in.
 */
package sd.lemon.place

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lemon.R
import app.places2.ListItem
import app.places2.NullPlace
import app.places2.PlaceItem
import app.places2.PlaceSection
import app.places2.PlaceSectionItem
import butterknife.BindView
import butterknife.ButterKnife

class PlaceAdapter(private val context: Context, private val placeEntities: ArrayList<ListItem>, private val listener: OnPlaceActionListener)
    : androidx.recyclerview.widget.RecyclerView.Adapter<PlaceAdapter.BaseViewHolder>() {

    companion object {
        private val TAG = PlaceAdapter::class.java.simpleName
    }

    /**
     * viewType is the layout id returned by getItemViewType, so it is inflated directly before the
     * holder is chosen.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        val view = LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)

        when (viewType) {
            R.layout.item_place_section -> {
                val viewHolder = PlaceSectionViewHolder(view, context)
                return viewHolder
            }

            R.layout.item_place -> {
                val viewHolder = PlaceItemViewHolder(view, context)
                return viewHolder
            }

            R.layout.item_place_empty_item -> {
                val viewHolder = EmptyViewHolder(view, context)
                return viewHolder
            }

            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        // Bind Section Header
        if (holder is sd.lemon.place.PlaceAdapter.PlaceSectionViewHolder) {
            // The cast holds because getItemViewType returns the section layout only for
            // PlaceSectionItem entries.
            val placeSectionItem = placeEntities[position] as PlaceSectionItem
            holder.sectionNameTextView!!.text = context.getString(
                    when (placeSectionItem.sectionType) {
                        PlaceSection.FAVORITE_SECTION ->
                            R.string.favorite_places

                        PlaceSection.RECENT_SECTION ->
                            R.string.recent_places

                        PlaceSection.SEARCH_SECTION ->
                            R.string.search_places

                    }
            )

        } else if (holder is PlaceItemViewHolder) {

            // Bind Place Item
            val placeItem = placeEntities[position] as PlaceItem
            // Holders are recycled, so the click listener left by a previous place is dropped
            // first; otherwise a tap could toggle the wrong item.
            holder.favImageView!!.setOnClickListener(null)
            holder.favImageView!!.setImageResource(
                    if (placeItem.isFavorite)
                        R.drawable.ic_bookmark_accent
                    else
                        R.drawable.ic_bookmark_border_grey)

            // Items that may not be unfavorited get a plain grey bookmark, overriding the choice
            // above.
            if (!placeItem.allowToRemoveFromFav)
                holder.favImageView!!.setImageResource(
                        R.drawable.ic_bookmark_grey)

            // Splits on both the ASCII comma and the Arabic comma: the first part becomes the
            // title and the rest the address. For "Cafe, Main St, City" the title is "Cafe" and
            // the address is " Main St ,  City", since parts are not trimmed.
            val splitPlaceName = placeItem.name?.split(',', '،')

            // split always yields at least one element, so the else branch runs only when name is
            // null; the address then falls back to " -- " when missing or blank.
            if (!splitPlaceName.isNullOrEmpty()) {
                holder.placeNameTextView!!.text = splitPlaceName[0]

                val placeAddressList = splitPlaceName.toMutableList()
                placeAddressList.removeAt(0)
                holder.placeAddressTextView!!.text = placeAddressList.joinToString(" , ")

            } else {
                holder.placeNameTextView!!.text = placeItem.name
                holder.placeAddressTextView!!.text = if (placeItem.address.isNullOrEmpty() || placeItem!!.address!!.isBlank())
                    " -- " else placeItem!!.address

            }


            // Reset before the favorite check, because a recycled holder may still show a home or
            // work icon.
            holder.iconImageView!!.visibility = View.GONE

            // A saved favorite name overrides the split title. The two reserved keys map to
            // localized labels with an icon, any other name is shown as is, and displayName
            // replaces the address.
            if (!placeItem.favoriteName.isNullOrEmpty()) {
                holder.placeNameTextView!!.text = when (placeItem.favoriteName) {
                    "addr:my_home" -> {
                        holder.iconImageView!!.visibility = View.VISIBLE
                        holder.iconImageView!!.setImageResource(R.drawable.ic_home)
                        context.getString(R.string.my_home)
                    }
                    "addr:my_work" -> {
                        holder.iconImageView!!.visibility = View.VISIBLE
                        holder.iconImageView!!.setImageResource(R.drawable.ic_work)
                        context.getString(R.string.work)
                    }
                    else -> placeItem.favoriteName

                }

                holder.placeAddressTextView!!.text = placeItem.displayName

            }

            holder.itemView.setOnClickListener {
                listener.onItemClick(placeItem)
            }

            // Flips the flag on the item held in the list, reports the new state and updates the
            // icon in place without notifying the adapter; the change persists through rebinding
            // only via the mutated item.
            holder.favImageView!!.setOnClickListener {
                placeItem.isFavorite = !placeItem.isFavorite
                if (placeItem.isFavorite) {
                    listener.onAddToFavorites(placeItem)
                    holder.favImageView!!.setImageResource(R.drawable.ic_bookmark_accent)
                } else {
                    listener.onRemoveFromFavorites(placeItem)
                    holder.favImageView!!.setImageResource(R.drawable.ic_bookmark_border_grey)
                }
            }

            // Set after the toggle listener so it wins, leaving locked favorites inert to taps.
            if (!placeItem.allowToRemoveFromFav)
                holder.favImageView!!.setOnClickListener(null)


        } else if (holder is EmptyViewHolder) {
            // Nothing to bind for the empty placeholder
        }
    }

    override fun getItemCount(): Int {
        return placeEntities.size
    }

    /**
     * Layout ids double as view types, so onCreateViewHolder needs no lookup table. Any other
     * ListItem type gets super's value, which matches none of the cases there.
     */
    override fun getItemViewType(position: Int): Int {
        val placeItem = placeEntities[position]

        return when (placeItem) {
            is PlaceSectionItem -> R.layout.item_place_section
            is PlaceItem -> R.layout.item_place
            is NullPlace -> R.layout.item_place_empty_item
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Common supertype so the adapter can hold all three row kinds.
     */
    open class BaseViewHolder(private val rootView: View, private val context: Context) : RecyclerView.ViewHolder(rootView)

    class PlaceSectionViewHolder(private val rootView: View, private val context: Context) : BaseViewHolder(rootView, context) {

        @BindView(R.id.sectionTextView)
        @JvmField
        var sectionNameTextView: TextView? = null

        init {
            ButterKnife.bind(this, rootView)
        }

    }

    class PlaceItemViewHolder(private val rootView: View, private val context: Context) : BaseViewHolder(rootView, context) {

        @BindView(R.id.favImageView)
        @JvmField
        var favImageView: ImageView? = null

        @BindView(R.id.iconImageView)
        @JvmField
        var iconImageView: ImageView? = null

        @BindView(R.id.placeNameTextView)
        @JvmField
        var placeNameTextView: TextView? = null

        @BindView(R.id.placeAddressTextView)
        @JvmField
        var placeAddressTextView: TextView? = null

        init {

            ButterKnife.bind(this, rootView)

        }

    }

    /**
     * Placeholder row for NullPlace entries; nothing is bound to it.
     */
    class EmptyViewHolder(private val rootView: View, private val context: Context) : BaseViewHolder(rootView, context)

    interface OnPlaceActionListener {

        fun onAddToFavorites(place: PlaceItem)

        fun onRemoveFromFavorites(place: PlaceItem)

        fun onItemClick(place: PlaceItem)

    }

    /**
     * Clears and refills the constructor's list rather than swapping references, so any caller
     * still holding that list sees the new contents; every row is then rebound.
     */
    fun updateItems(list: List<ListItem>) {
        placeEntities.clear()
        placeEntities.addAll(list)
        notifyDataSetChanged()
    }

}
