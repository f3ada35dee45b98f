/*
 * Adapts one mixed list of restaurants and menu items for a RecyclerView. getItemViewType picks a
 * code for each element, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills the row and sends taps to OnActionsListener. Item rows show a price, and when there is a
 * real discount they add a struck-through original price and a percentage; item and logo images
 * load through Picasso. Rows are recycled, so each bind resets visibility, text and images before
 * applying the current item.
 */
package food.groups

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import app.lemon.R
import sd.lemon.food.domain.restaurant.model.Item
import sd.lemon.food.domain.restaurant.model.Restaurant
import sd.lemon.food.restaurants.RestaurantViewHolder
import java.math.BigDecimal
import java.math.MathContext
import java.util.Locale

class GroupItemsAdapter(
    private val list: List<Any>,
    private val onActionsListener: OnActionsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any code other than the restaurant one gets an ItemViewHolder, and binding then casts
        // the element to Item, so the list must hold only Restaurant or Item elements.
        return if (viewType == RESTAURANT_LAYOUT_RES_ID) {

            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_restaurant, parent, false)

            RestaurantViewHolder(view)

        } else {

            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_offer_layout, parent, false)

            ItemViewHolder(view)

        }
    }

    /**
     * Restaurant is tested first; unknown element types fall back to the default view type of 0.
     */
    override fun getItemViewType(position: Int): Int {

        return when {
            (list[position] is Restaurant) -> RESTAURANT_LAYOUT_RES_ID
            (list[position] is Item) -> ITEM_LAYOUT_RES_ID
            else -> super.getItemViewType(position)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is RestaurantViewHolder) {

            val restaurant = list[position] as Restaurant

            holder.bind(restaurant)

            holder.itemView.setOnClickListener { onActionsListener.onRestaurantSelected(restaurant) }

        } else if (holder is ItemViewHolder) {

            val item = list[position] as Item

            val context = holder.itemView.context

            holder.itemNameTextView.text = item.name

            holder.itemDescriptionTextView.text = item.descriptions

            //Set the flags for the price textView
            holder.priceTextView.paintFlags = holder.priceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            //Initial visibilities
            holder.priceTextView.visibility = View.GONE
            holder.discountPercentageTextView.visibility = View.GONE

            holder.discountPercentageTextView.text = ""

            //Set the prices info
            val format = Locale.US

            // There are three cases. With no discounted price, show the price alone. With a
            // different discounted price, show it along with the struck original and the
            // percentage. With an equal discounted price, show the price and leave the extras
            // hidden.
            if (item.priceAfterDiscount == null) {

                holder.priceAfterDiscountTextView.text =
                    String.format(format, context.getString(R.string.price_sdg), item.price)

                //Hide views
                holder.priceTextView.visibility = View.GONE
                holder.discountPercentageTextView.visibility = View.GONE

            } else if (item.price!!.compareTo(item.priceAfterDiscount) != 0) {

                holder.priceAfterDiscountTextView.text =
                    String.format(format, context.getString(R.string.price_sdg), item.priceAfterDiscount)

                //Show views
                holder.priceTextView.visibility = View.VISIBLE
                holder.discountPercentageTextView.visibility = View.VISIBLE

                holder.priceTextView.text = String.format(format, "%s", item.price)

                //Calculate and show discount percentage
                val percentage = item.price!!
                    .subtract(item.priceAfterDiscount)
                    .divide(item.price, MathContext.DECIMAL128)
                    .multiply(BigDecimal.valueOf(100L))

                holder.discountPercentageTextView.text =
                    String.format(format, context.getString(R.string.discount_percentage), percentage)

            } else {

                holder.priceAfterDiscountTextView.text =
                    String.format(format, context.getString(R.string.price_sdg), item.price)

            }

            // Cancels loads left over from the row's previous binding so a late image cannot land
            // in the recycled view, then resets both images to placeholders.
            Picasso.with(context).cancelRequest(holder.itemImageView)

            Picasso.with(context).cancelRequest(holder.restaurantLogoImageView)

            holder.itemImageView.setImageResource(R.drawable.ic_empty_item)

            holder.restaurantLogoImageView.setImageResource(R.drawable.ic_empty_restaurant)

            // A null or blank image URL keeps the placeholder set above.
            if (!item.image.isNullOrBlank()) {

                Picasso.with(context)
                    .load(item.image)
                    .error(R.drawable.ic_empty_item)
                    .placeholder(R.drawable.ic_empty_item)
                    .into(holder.itemImageView)

            }

            // A missing restaurant or logo URL leaves the empty-restaurant placeholder in place.
            item.restaurant?.imageUrl?.let { url ->

                if (!url.isNullOrBlank()) {

                    Picasso.with(context)
                        .load(url)
                        .error(R.drawable.ic_empty_restaurant)
                        .placeholder(R.drawable.ic_empty_restaurant)
                        .into(holder.restaurantLogoImageView)

                }

            }

            holder.itemNameTextView.text = item.name

            holder.itemDescriptionTextView.text = item.descriptions

            // The listener is reassigned on every bind so a tap reports the item currently shown,
            // not one from an earlier binding.
            holder.itemView.setOnClickListener { onActionsListener.onItemSelected(item) }

        }
    }

    /**
     * Looks up the child views once per inflated row, and binding reuses them.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val itemImageView = view.findViewById<ImageView>(R.id.itemImageView)

        val restaurantLogoImageView = view.findViewById<ImageView>(R.id.restaurantLogoImageView)

        val itemNameTextView = view.findViewById<TextView>(R.id.itemNameTextView)

        val itemDescriptionTextView = view.findViewById<TextView>(R.id.itemDescriptionTextView)

        val priceAfterDiscountTextView = view.findViewById<TextView>(R.id.priceAfterDiscountTextView)

        val priceTextView = view.findViewById<TextView>(R.id.priceTextView)

        val discountPercentageTextView = view.findViewById<TextView>(R.id.discountPercentageTextView)

    }

    interface OnActionsListener {

        fun onItemSelected(item: Item)

        fun onRestaurantSelected(restaurant: Restaurant)

    }

    companion object {

        /**
         * Plain view-type codes compared in onCreateViewHolder; both differ from the default type
         * 0.
         */
        private const val RESTAURANT_LAYOUT_RES_ID = 1

        private const val ITEM_LAYOUT_RES_ID = 2

    }

}
