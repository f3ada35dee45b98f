/*
 * Binds one restaurant to a recycled list row. Views are looked up once when the holder is
 * created. bind then resets and fills the name, branch, rating, distance, logo, open status and a
 * delivery offer message. Because holders are reused, bind first hides the optional views and
 * clears text so nothing from the previously bound restaurant shows through. Views are shown again
 * only when the new restaurant has data for them.
 */
package sd.lemon.food.restaurants

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import io.techery.properratingbar.ProperRatingBar
import java.util.Locale
import kotlin.math.roundToInt
import app.lemon.R
import sd.lemon.food.domain.restaurant.model.Restaurant
import sd.lemon.food.domain.restaurant.model.Status

class RestaurantViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up once per holder and reused on every bind.
     */
    private val logoImageView: ImageView = view.findViewById(R.id.logoImageView)
    private val nameTextView: TextView = view.findViewById(R.id.restaurantNameTextView)
    private val branchTextView: TextView = view.findViewById(R.id.restaurantBranchTextView)
    private val categoryTextView: TextView = view.findViewById(R.id.restaurantCategoryTextView)
    private val statusTextView: TextView = view.findViewById(R.id.statusTextView)
    private val distanceTextView: TextView = view.findViewById(R.id.distanceTextView)
    private val ratingBar: ProperRatingBar = view.findViewById(R.id.ratingBar)
    private val offersIndicatorImageView: ImageView = view.findViewById(R.id.offersIndicatorImageView)
    private val offerMessageTextView:TextView = view.findViewById(R.id.offerMessageTextView)

    private val context: Context = view.context

    fun bind(restaurant: Restaurant) {
        // Reset before filling. The status view stays hidden when status is null or not OPEN,
        // CLOSED or BUSY, and the offer message stays hidden and empty when no delivery price or
        // discount is set.
        statusTextView.visibility = View.GONE
        offersIndicatorImageView.visibility=View.GONE
        offerMessageTextView.visibility=View.GONE
        offerMessageTextView.text=""
        // Rounded to the nearest whole star, so 3.5 gives 4 and 3.4 gives 3; a missing rating
        // shows 0.
        if (restaurant.rating != null) {
            ratingBar.setRating(restaurant.rating!!.roundToInt())
        } else {
            ratingBar.setRating(0)
        }
        nameTextView.text = restaurant.name

        // Either offer flag being true shows the indicator; null counts as false.
        if(restaurant.hasSomeItemsOffer!=null&&restaurant.hasSomeItemsOffer!!){
            offersIndicatorImageView.visibility=View.VISIBLE
        }
        else if(restaurant.hasAllItemsOffer!=null&&restaurant.hasAllItemsOffer!!){
            offersIndicatorImageView.visibility=View.VISIBLE
        }
        else{
            offersIndicatorImageView.visibility=View.GONE
        }

        // Shown only when deliveryOptionNow is explicitly false and deliveryOptionLater is
        // explicitly true; a null in either hides it. Only visibility changes here, not the text.
        if (restaurant.deliveryOptionNow!=null&&restaurant.deliveryOptionLater!=null&&!restaurant.deliveryOptionNow!!&&restaurant.deliveryOptionLater!!){
            categoryTextView.visibility=View.VISIBLE
        }
        else{
            categoryTextView.visibility=View.GONE
        }
        // Cleared first so a hidden view never keeps the previous restaurant's branch.
        branchTextView.text = ""
        if (restaurant.branchName != null) {
            // blank means only characters up to and including the space
            if (restaurant.branchName.trim { it <= ' ' }.isEmpty()) {
                branchTextView.visibility = View.GONE
            } else {
                branchTextView.text = restaurant.branchName
                branchTextView.visibility = View.VISIBLE
            }
        } else {
            branchTextView.visibility = View.GONE
        }

        if (restaurant.distance != null) {
            // US locale keeps a dot as the decimal separator whatever the device locale is.
            distanceTextView.text = String.format(Locale.US, context.getString(R.string.distance_km), restaurant.distance)
        } else {
            distanceTextView.text = ""
        }

        // Placeholder first so a recycled row never shows the old logo while loading. With a null
        // or empty URL, any pending load for this ImageView is cancelled so an earlier request
        // cannot overwrite the placeholder.
        logoImageView.setImageResource(R.drawable.ic_empty_item)
        if (!TextUtils.isEmpty(restaurant.imageUrl)) Picasso.with(context).load(restaurant.imageUrl).into(logoImageView)
        else Picasso.with(context).cancelRequest(logoImageView)

        // transitionName exists only from API 21; it is set from the restaurant id so the logo can
        // act as a shared element.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            logoImageView.transitionName = restaurant.restaurantId
        }

        if (restaurant.status != null) {
            if (restaurant.status.status == Status.StatusType.OPEN) {
                statusTextView.visibility = View.VISIBLE
                statusTextView.setText(R.string.opened)
                statusTextView.setTextColor(ContextCompat.getColor(context, R.color.opened_status))
            } else if (restaurant.status.status == Status.StatusType.CLOSED) {
                statusTextView.visibility = View.VISIBLE
                statusTextView.setText(R.string.closed)
                statusTextView.setTextColor(ContextCompat.getColor(context, R.color.closed_status))
            } else if (restaurant.status.status == Status.StatusType.BUSY) {
                statusTextView.visibility = View.VISIBLE
                statusTextView.setText(R.string.busy)
                statusTextView.setTextColor(ContextCompat.getColor(context, R.color.busy_status))
            }
        }

        val discountMinOrderItems=restaurant.deliveryDiscountMinOrderItemsPrice
        val deliveryFixedPrice=restaurant.deliveryFixedPrice
        val deliveryDiscountAmount=restaurant.deliveryDiscountAmount
        val deliveryPercentageDiscount=restaurant.deliveryDiscountPercentage
        // At most one offer message is shown. A fixed price wins over a discount amount, which
        // wins over a percentage. The main value is truncated and passed as text, so a fixed price
        // of 15.75 shows "15".
        if (deliveryFixedPrice!=null)
        {
            offerMessageTextView.visibility=View.VISIBLE
            val deliveryTxt="" + deliveryFixedPrice.toInt()
            val builder=StringBuilder(String.format(Locale.US, context.getString(R.string.delivery_fixed_price),deliveryTxt))
            // The minimum-order clause is added after a space only when the value is present and
            // non-zero. It is formatted from the raw Double rather than truncated.
            if(discountMinOrderItems!=null&&discountMinOrderItems!=0.0){
                builder.append(" ")
                builder.append(String.format(Locale.US,context.getString(R.string.discount_min_order_items_price),discountMinOrderItems))
            }
            offerMessageTextView.text=builder.toString()
        }
        else if(deliveryDiscountAmount!=null){
            offerMessageTextView.visibility=View.VISIBLE
            val discountTxt="" + deliveryDiscountAmount.toInt()
            val builder=StringBuilder(String.format(Locale.US, context.getString(R.string.delivery_discount_amount),discountTxt))
            if(discountMinOrderItems!=null&&discountMinOrderItems!=0.0){
                builder.append(" ")
                builder.append(String.format(Locale.US,context.getString(R.string.discount_min_order_items_price),discountMinOrderItems))
            }
            offerMessageTextView.text=builder.toString()
        }
        else if(deliveryPercentageDiscount!=null)
        {
            offerMessageTextView.visibility=View.VISIBLE
            val discountTxt="" + deliveryPercentageDiscount.toInt()
            val builder=StringBuilder(String.format(Locale.US, context.getString(R.string.delivery_discount_percentage),discountTxt))
            if(discountMinOrderItems!=null&&discountMinOrderItems!=0.0){
                builder.append(" ")
                builder.append(String.format(Locale.US,context.getString(R.string.discount_min_order_items_price),discountMinOrderItems))
            }
            offerMessageTextView.text=builder.toString()
        }
    }
}
