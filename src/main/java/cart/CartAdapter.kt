/*
 * Renders a cart as a RecyclerView list that mixes three kinds of entity: line items, a price
 * summary and a total. getItemViewType maps each entity to its layout id, onCreateViewHolder
 * inflates that layout and picks the matching holder, and onBindViewHolder passes the entity, a
 * last-item flag and the shared listener to that holder's bind. Item rows send quantity taps to
 * the listener rather than changing counts themselves. New data arrives through update, which
 * refills the list, or through setPromoCode, which edits the summary entity in place. Prices are
 * formatted with US symbols and thousands grouping.
 */
package cart

import android.content.Context
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.Session
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import app.lemon.R

/**
 * cartEntities is held by reference, and update and setPromoCode modify it in place rather than
 * copying it.
 */
class CartAdapter(private val cartEntities: ArrayList<CartEntity>, private val context: Context,
                  private val listener: CartItemListener, private val session: Session)
    : RecyclerView.Adapter<CartViewHolder>() {

    /**
     * Looks up the row's views once, when the holder is created, so repeated binds only set their
     * contents.
     */
    inner class CartItemViewHolder(view: View, context: Context)
        : CartViewHolder(view, context) {
        private val nameText = itemView.findViewById<TextView>(R.id.itemNameTextView)
        private val descText = itemView.findViewById<TextView>(R.id.descTextView)
        private val priceText = itemView.findViewById<TextView>(R.id.priceTextView)
        private val qtyText = itemView.findViewById<TextView>(R.id.qtyTextView)
        private val priceBeforeDiscountText = itemView.findViewById<TextView>(R.id.priceBeforeDiscountTextView)
        private val itemCountText = itemView.findViewById<TextView>(R.id.itemCountTextView)
        private val decreaseImage = itemView.findViewById<ImageView>(R.id.decreaseImageView)
        private val increaseImage = itemView.findViewById<ImageView>(R.id.increaseImageView)
        private val divider = itemView.findViewById<View>(R.id.divider)

        override fun bind(entity: CartEntity, lastItem: Boolean?, listener: CartItemListener) {
            // The cast relies on getItemViewType sending only CartItem entities to this holder's
            // layout.
            val cartItem = entity as CartItem
            // Listeners are set again on every bind because a recycled holder must act on the item
            // it now shows, not the one it first displayed.
            decreaseImage.setOnClickListener {
                // At a count of 1 the minus tap deletes the line instead of reaching 0, which
                // matches the remove icon chosen below.
                if (cartItem.count == 1)
                    listener.onItemDeleted(cartItem)
                else
                    listener.decrementItem(cartItem)
            }
            increaseImage.setOnClickListener {
                listener.incrementItem(cartItem)
            }
            
            decreaseImage.setImageResource(if (cartItem.count == 1) R.drawable.ic_remove else R.drawable.ic_minus)
            // Reset to visible first, because a recycled view that last showed the final row would
            // otherwise keep its hidden divider.
            divider.visibility = View.VISIBLE
            if (lastItem != null && lastItem) {
                divider.visibility = View.INVISIBLE
            }

            nameText.text = cartItem.item.name
            val price = cartItem.item.price
            val priceAfterDiscount = cartItem.item.priceAfterDiscount

            val locale = Locale.US
            // The #,### pattern with US symbols groups thousands with commas and prints no
            // decimals, so 12345.6 becomes 12,346 whatever the device locale is.
            val formatter = DecimalFormat("#,###", DecimalFormatSymbols(locale))
            // The discounted layout is used only when a discounted price exists and compares
            // unequal to the base price. For example, price 1500 and discounted 1200 shows 1,200
            // with 1,500 struck through beside it.
            if (priceAfterDiscount != null && priceAfterDiscount.compareTo(price) != 0) {
                priceBeforeDiscountText.visibility = View.VISIBLE
                priceText.text = String.format(locale, context.getString(R.string.short_price_sdg),
                    formatter.format(priceAfterDiscount))
                priceBeforeDiscountText.text = String.format(locale, context.getString(R.string.short_price_sdg),
                    formatter.format(price))
                // OR adds the strike-through and keeps the paint's other flags.
                priceBeforeDiscountText.paintFlags = priceBeforeDiscountText.paintFlags or STRIKE_THRU_TEXT_FLAG
            } else {
                priceBeforeDiscountText.visibility = View.GONE
                // Rows without an item id show "-" instead of a price.
                priceText.text = if (cartItem.item.itemId == null) "-"
                    else String.format(locale, context.getString(R.string.short_price_sdg), formatter.format(price))
            }


            itemCountText.text = cartItem.count.toString()
            qtyText.text = cartItem.count.toString()
            // Null or empty options text hides the description line rather than leaving a blank
            // gap.
            if (!TextUtils.isEmpty(cartItem.optionsText)) {
                descText.visibility = View.VISIBLE
                descText.text = cartItem.optionsText
            }
            else {
                descText.visibility = View.GONE
            }
        }

    }

    inner class CartTotalViewHolder(view: View, context: Context) : CartViewHolder(view, context) {
        private val totalText = itemView.findViewById<TextView>(R.id.totalTextView)
        override fun bind(entity: CartEntity, lastItem: Boolean?, listener: CartItemListener) {
            val cartTotal = entity as CartTotal
            // A non-final total shows "-". A final total goes straight into the format string
            // without the DecimalFormat grouping that the other rows use.
            totalText.text = if (cartTotal.isFinalPrice) String.format(
                Locale.US, context.getString(R.string.short_price_sdg),
                cartTotal.total) else "-"
        }
    }

    inner class CartSummaryViewHolder(view: View, context: Context) : CartViewHolder(view, context) {

        private val subTotalText = itemView.findViewById<TextView>(R.id.subTotalTextView)
        private val subTotalAfterDiscountText = itemView.findViewById<TextView>(R.id.subTotalAfterDiscountTextView)
        private val deliveryPriceText = itemView.findViewById<TextView>(R.id.deliveryPriceTextView)
        private val deliveryPriceAfterDiscountText = itemView.findViewById<TextView>(R.id.deliveryPriceAfterDiscountTextView)
        private val paidPromoText = itemView.findViewById<TextView>(R.id.paidPromoTextView)
        private val paidBalanceText = itemView.findViewById<TextView>(R.id.paidBalanceTextView)
        private val paidCashText = itemView.findViewById<TextView>(R.id.paidCashTextView)
        private val promoCodeGroup = itemView.findViewById<ViewGroup>(R.id.promoCodeViewGroup)
        private val promoCodeText = itemView.findViewById<TextView>(R.id.promoCodeTextView)

        override fun bind(entity: CartEntity, lastItem: Boolean?, listener: CartItemListener) {
            val locale = Locale.US
            val formatter = DecimalFormat("#,###", DecimalFormatSymbols(locale))
            val cartDetails = entity as CartDetails
            // The original subtotal and delivery price are drawn struck through whenever they are
            // visible.
            subTotalText.paintFlags = subTotalText.paintFlags or STRIKE_THRU_TEXT_FLAG
            deliveryPriceText.paintFlags = subTotalText.paintFlags or STRIKE_THRU_TEXT_FLAG

            // The discounted subtotal appears only for a final price and falls back to 0 when no
            // discounted amount is given. Delivery always shows a value, using the base price when
            // there is no discount.
            subTotalAfterDiscountText.text = if (cartDetails.isFinalPrice) String.format(locale, context
                .getString(R.string.short_price_sdg), formatter.format(cartDetails.orderPriceAfterDiscount ?: 0f)) else "-"
            deliveryPriceAfterDiscountText.text = String.format(locale, context
                .getString(R.string.short_price_sdg), formatter.format(cartDetails.deliveryPriceAfterDiscount ?: cartDetails.deliveryPrice))

            // The struck original subtotal is shown only beside a real, final discount. For
            // example, subtotal 1000 and discounted 800 shows 1,000 crossed out next to 800. A
            // null discount, equal values or a non-final price hide it.
            if (cartDetails.orderPriceAfterDiscount == null || cartDetails.subtotal == cartDetails.orderPriceAfterDiscount || !cartDetails.isFinalPrice) {
                subTotalText.visibility = View.GONE
            } else {
                subTotalText.visibility = View.VISIBLE
                subTotalText.text = String.format(locale, "%s", formatter.format(cartDetails.subtotal))
            }

            // Same rule for delivery, except that finality is not checked.
            if (cartDetails.deliveryPriceAfterDiscount == null || cartDetails.deliveryPrice == cartDetails.deliveryPriceAfterDiscount) {
                deliveryPriceText.visibility = View.GONE
            } else {
                deliveryPriceText.visibility = View.VISIBLE
                deliveryPriceText.text = String.format(locale, "%s", formatter.format(cartDetails.deliveryPrice))
            }

            paidCashText.text = String.format(locale, context.getString(R.string.short_price_sdg), formatter.format(cartDetails.paidCash))
            paidPromoText.text = String.format(locale, context.getString(R.string.short_price_sdg), formatter.format(cartDetails.paidPromo))
            paidBalanceText.text = String.format(locale, context.getString(R.string.short_price_sdg), formatter.format(cartDetails.paidBalance))
            // Promo text is written only when a code exists; otherwise the view keeps whatever
            // text it already had.
            if (!cartDetails.promoCode.isNullOrEmpty()) {
                promoCodeText.text = cartDetails.promoCode
            }

            // Tapping the promo group asks the listener to clear the cart.
            promoCodeGroup.setOnClickListener {
                listener.clearCart()
            }
        }

    }
    /**
     * Stores the code on the first summary entity and refreshes only that row, so its next bind
     * shows the code. Without a summary entity nothing happens.
     */
    fun setPromoCode(code: String) {
        val index = cartEntities.indexOfFirst { cartEntity -> cartEntity is CartDetails }
        if (index >= 0 && index < cartEntities.size) {
            val cartDetails = cartEntities[index] as CartDetails
            cartDetails.promoCode = code
            notifyItemChanged(index)
        }
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        // Only item rows get a flag. It is true at position size minus two, the row just before
        // the final entity, so that row hides its divider: with four entities, position 2 is
        // flagged. Other holders get null.
        val isLastItem = if (holder is CartItemViewHolder) position == (cartEntities.size - 1 - 1) else null 
        holder.bind(cartEntities[position], isLastItem, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is itself a layout resource id, so it is inflated directly and then matched to
        // its holder. Any other value throws.
        val v = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_cart_entity -> CartItemViewHolder(v, context)
            R.layout.item_cart_details_entity -> CartSummaryViewHolder(v, context)
            R.layout.item_cart_total_entity -> CartTotalViewHolder(v, context)
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount() = cartEntities.size

    override fun getItemViewType(position: Int): Int {
        val entity = cartEntities[position]
        // An entity of none of the three kinds falls back to the default type, which
        // onCreateViewHolder rejects.
        return when (entity) {
            is CartItem -> R.layout.item_cart_entity
            is CartDetails -> R.layout.item_cart_details_entity
            is CartTotal -> R.layout.item_cart_total_entity
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Replaces the contents and redraws every row. If the new list holds a single entity that is
     * not a CartItem, such as a lone summary with no items, the list is emptied so that nothing is
     * shown.
     */
    fun update(list: List<CartEntity>) {
        cartEntities.clear()
        cartEntities.addAll(list)
        if (list.size == 1 && list.first() !is CartItem)
            cartEntities.clear()
        notifyDataSetChanged()
    }
	
}
