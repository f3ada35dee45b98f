/*
 * Renders a mixed list of orders in a RecyclerView. The shared orders list holds Order rows,
 * OrderSection headers, EmptyOrder placeholders and null entries that stand for a loading spinner,
 * and getItemViewType maps each entry to one of four view holders. addOrder,
 * replaceLoadingItemWith and update change the list in place, and each sends the matching notify
 * call so the RecyclerView stays in step. Order rows show the update time, the formatted total,
 * the restaurant name and logo, and a status whose color comes from getStatusColor and whose text
 * comes from OrderStatusFormatter. Taps on a row go to the listener passed in.
 */
package sd.lemon.food.orders

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.github.rahatarmanahmed.cpv.CircularProgressView
import services.ServiceType
import com.squareup.picasso.Picasso
import app.lemon.R
import sd.lemon.commons.TimeUtil
import sd.lemon.food.domain.order.BaseOrder
import sd.lemon.food.domain.order.EmptyOrder
import sd.lemon.food.domain.order.Order
import sd.lemon.food.domain.order.OrderSection
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class OrderListAdapter(private val mContext: Context,
                       private val orders: ArrayList<BaseOrder?>,
                       private val mListener: OrderListAdapter.OnOrderClickListener,
                       private val service: ServiceType) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Waiting states are orange, an accepted order is light blue, any rejection, cancel or timeout
     * uses busy_status, and ready or picked orders are green. Every other status, COMPLETED
     * included, falls back to the primary text color.
     */
    companion object StatusColors {
        fun getStatusColor(status: Order.Status, context: Context): Int =
            when (status) {
                Order.Status.REVIEWING,
                Order.Status.PENDING -> ContextCompat.getColor(context, R.color.orange2)
                Order.Status.ACCEPTED_BY_RESTAURANT -> ContextCompat.getColor(context, R.color.light_blue)
                Order.Status.REJECTED_BY_RESTAURANT,
                Order.Status.CANCELED_BY_RESTAURANT,
                Order.Status.TIMED_OUT_BY_RESTAURANT,
                Order.Status.CANCELED_BY_CLIENT,
                Order.Status.CANCELED_BY_SUPERVISOR -> ContextCompat.getColor(context, R.color.busy_status)
                Order.Status.READY_BY_RESTAURANT,
                Order.Status.PICKED -> ContextCompat.getColor(context, R.color.green)
                else -> ContextCompat.getColor(context, R.color.colorPrimaryText)
            }
    }

    /**
     * getItemViewType and onCreateViewHolder must agree on these four ids.
     */
    private val VIEW_TYPE_LOADING = 0
    private val VIEW_TYPE_ITEM = 1
    private val VIEW_TYPE_EMPTY = 2
    private val VIEW_TYPE_SECTION = 3

    /**
     * Passing null appends a loading row, because getItemViewType treats a null entry as the
     * spinner.
     */
    fun addOrder(order: Order?) {
        orders.add(order)
        notifyItemInserted(orders.size - 1)
    }

    /**
     * Assumes the last entry is the loading row; on an empty list removeAt throws. For example,
     * with 10 orders plus a null spinner (size 11), the spinner at index 10 is removed and
     * notifyItemRemoved(10) fires. The new orders are then inserted from index 10.
     */
    fun replaceLoadingItemWith(orders: List<Order>) {
        this.orders.removeAt(this.orders.size - 1)
        notifyItemRemoved(this.orders.size)

        val position = this.orders.size
        this.orders.addAll(position, orders)
        notifyItemRangeInserted(position, orders.size)
    }

    override fun getItemCount(): Int = orders.size

    /**
     * Null is checked first, and EmptyOrder and OrderSection are checked before the fallback. Any
     * other BaseOrder becomes an item row and is cast to Order in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val order = orders[position]
        return when {
            order == null -> VIEW_TYPE_LOADING
            order is EmptyOrder -> VIEW_TYPE_EMPTY
            order is OrderSection -> VIEW_TYPE_SECTION
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is FoodOrderViewHolder) {
            val order = orders[position] as Order
            viewHolder.bindOrder(order, mListener)

            val restaurant = order.restaurant

            val prettyTime = TimeUtil.getUpdatedAtPrettyTime(order.updatedAt)
            viewHolder.dateView.text = prettyTime

            // US symbols keep the grouping separator a comma on every device locale, and the
            // pattern shows no decimals. For example, 12500 is shown as "12,500".
            val unusualSymbols = DecimalFormatSymbols(Locale.US)
            val formatter = DecimalFormat("#,###", unusualSymbols)

            // paidCash is shown when there is no discounted total.
            val totalPrice = order.totalPriceAfterDiscount ?: order.paidCash

            viewHolder.totalPriceView.text = formatter.format(totalPrice)

            viewHolder.restaurantNameView.text = restaurant.name

            val emptyImageId = when (service) {
                ServiceType.FOOD -> R.drawable.ic_empty_restaurant
                ServiceType.SUPERMARKET -> R.drawable.ic_empty_mart
                ServiceType.LEMON_CHEF -> R.drawable.ic_empty_mart
                else -> R.drawable.ic_empty_item
            }

            // Cancelling the pending load first stops a request started for this recycled row's
            // previous order from later overwriting the logo. The placeholder then stays whenever
            // imageUrl is empty.
            Picasso.with(mContext).cancelRequest(viewHolder.logoView)
            viewHolder.logoView.setImageResource(emptyImageId)
            if (!TextUtils.isEmpty(restaurant.imageUrl)) {
                Picasso.with(mContext).load(restaurant.imageUrl)
                    .into(viewHolder.logoView)
            }

            // Throws if the order carries no status.
            val status = order.getStatus()!!
            viewHolder.statusView.setTextColor(StatusColors.getStatusColor(status, mContext))
            // The listed statuses get localized text; any other status is shown as its raw enum
            // name.
            val statusText = when (status) {
                Order.Status.REVIEWING,
                Order.Status.PENDING,
                Order.Status.ACCEPTED_BY_RESTAURANT,
                Order.Status.REJECTED_BY_RESTAURANT,
                Order.Status.CANCELED_BY_RESTAURANT,
                Order.Status.TIMED_OUT_BY_RESTAURANT,
                Order.Status.READY_BY_RESTAURANT,
                Order.Status.PICKED,
                Order.Status.COMPLETED -> OrderStatusFormatter.getStatusText(status, service, mContext)
                else -> status.toString()
            }
            viewHolder.statusView.text = statusText

        } else if (viewHolder is ProgressViewHolder) {
            viewHolder.progressView.setIndeterminate(true)
        } else if (viewHolder is OrderListAdapter.SectionViewHolder) {
            val section = (orders[position] as OrderSection).section
            // This when has no else branch, so a new Section value needs a branch here.
            viewHolder.sectionName!!.text = when (section) {
                OrderSection.Section.CURRENT -> mContext.getString(R.string.current_orders)
                OrderSection.Section.PAST -> mContext.getString(R.string.past_orders)
            }
        } else if (viewHolder is OrderListAdapter.EmptyViewHolder) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_LOADING -> ProgressViewHolder(inflate(parent, R.layout.item_progress))
            VIEW_TYPE_ITEM -> FoodOrderViewHolder(inflate(parent, R.layout.item_food_order))
            VIEW_TYPE_EMPTY -> EmptyViewHolder(inflate(parent, R.layout.item_order_empty_item))
            VIEW_TYPE_SECTION -> SectionViewHolder(inflate(parent, R.layout.section))
            else -> EmptyViewHolder(inflate(parent, R.layout.item_order_empty_item))
        }

    private fun inflate(parent: ViewGroup, layout: Int) =
            LayoutInflater.from(parent.context).inflate(layout, parent, false)


    /**
     * Replaces the whole content with a full remove followed by a full insert. Every visible row
     * is rebound even when the data is unchanged.
     */
    fun update(list: List<BaseOrder>) {
        val previousSize = orders.size
        orders.clear()
        notifyItemRangeRemoved(0, previousSize)


        for (i in 0 until list.size) {
            orders.add(list[i])
        }
        notifyItemRangeInserted(0, list.size)
    }

    interface OnOrderClickListener {
        fun onOrderClick(view: View, order: Order)
    }

    class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val progressView: CircularProgressView = view.findViewById(R.id.progressView)

    }

    class FoodOrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val parentView: ViewGroup = view.findViewById(R.id.parentView)
        val logoView: ImageView = view.findViewById(R.id.logoImageView)
        val totalPriceView: TextView = view.findViewById(R.id.totalPriceTextView)
        private val paidCashView: TextView = view.findViewById(R.id.paidCashTextView)
        val statusView: TextView = view.findViewById(R.id.statusTextView)
        val dateView: TextView = view.findViewById(R.id.dateTextView)
        val restaurantNameView: TextView = view.findViewById(R.id.restaurantNameTextView)

        /**
         * The click listener captures the order from the latest bind, so a recycled holder reports
         * the order it currently shows.
         */
        fun bindOrder(order: Order, listener: OnOrderClickListener) {
            parentView.setOnClickListener { v -> listener.onOrderClick(v, order) }
        }
    }

    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Filled by ButterKnife.bind in init. It is nullable because the generated unbinder sets
         * it back to null.
         */
        @BindView(R.id.sectionTextView)
        @JvmField
        var sectionName: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
