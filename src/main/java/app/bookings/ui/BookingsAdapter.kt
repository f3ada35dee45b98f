/*
 * Shows bookings in a RecyclerView, where each non-null Booking renders as a ticket row and each
 * null entry renders as a loading indicator row. The adapter keeps the list passed to its
 * constructor and changes it in update, addBooking and replaceLoadingWith. Each of those calls the
 * matching notify method so the view animates the change. Binding fills ticket rows with event
 * name, formatted price, date, provider name and logo. A row click hands the booking to the
 * OnTicketClickListener.
 */
package app.bookings.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.lemon.R
import sd.lemon.commons.TimeUtil
import sd.lemon.places.domain.events.model.Booking
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class BookingsAdapter(
    private val context: Context,
    private val bookings: ArrayList<Booking?>,
    private val listener: OnTicketClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val LOADING_INDICATOR_VIEW_TYPE = 1
        private const val NORMAL_ITEM_VIEW_TYPE = 2
    }

    /**
     * Replaces all contents, reporting the old range as removed before reporting the new one as
     * inserted: 5 old items and 3 new ones give a removal at 0–4, then an insertion at 0–2.
     */
    fun update(list: List<Booking?>) {
        val oldSize = bookings.size
        bookings.clear()
        notifyItemRangeRemoved(0, oldSize)
        val count = list.size
        for (i in 0 until count) {
            bookings.add(list[i])
        }
        notifyItemRangeInserted(0, list.size)
    }

    /**
     * Appends one entry at the end; passing null appends a loading indicator row.
     */
    fun addBooking(ticket: Booking?){
        bookings.add(ticket)
        notifyItemInserted(bookings.size - 1)
    }

    /**
     * Requires a non-empty list whose last entry is the loading indicator; it is removed and the
     * page is appended where it stood. With 10 bookings plus the loader, position 10 is removed
     * and list.size items are inserted from 10.
     */
    fun replaceLoadingWith(list: List<Booking?>) {
        val loadingIndicatorPosition = bookings.size - 1
        bookings.removeAt(bookings.size - 1)
        notifyItemRemoved(loadingIndicatorPosition)
        val positionStart = bookings.size
        bookings.addAll(bookings.size, list)
        notifyItemRangeInserted(positionStart, list.size)
    }

    override fun getItemViewType(position: Int): Int {
        return if (bookings[position] == null) {
            LOADING_INDICATOR_VIEW_TYPE
        } else {
            NORMAL_ITEM_VIEW_TYPE
        }
    }

    override fun getItemCount(): Int {
        return bookings.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == NORMAL_ITEM_VIEW_TYPE) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_my_event_ticket, parent, false)
            TicketViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false)
            ProgressViewHolder(v)
        }
    }

    /**
     * Only ticket rows need binding, since progress rows show a fixed layout. The date uses
     * bookingTime and falls back to createdAt when it is null.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val ticket: Booking? = bookings[position]
        if (viewHolder is TicketViewHolder) {
            viewHolder.eventNameTextView.text = ticket?.event?.eventName
            viewHolder.ticketPriceTextView.text = ticket?.totalPrice?.let { formatPrice(it) }
            viewHolder.bookingDateTextView.text =
                TimeUtil.getDateTimeName(ticket?.bookingTime ?: ticket?.createdAt)
            viewHolder.eventProviderTextView.text = ticket?.event?.eventProvider?.fullName
            com.squareup.picasso.Picasso.with(context)
                .load(ticket?.event?.eventProvider?.providerLogo)
                .into(viewHolder.providerLogoImageView)
            // Ticket rows exist only for non-null entries, so the captured booking is non-null
            // when onTicketClicked asserts it.
            viewHolder.parentView.setOnClickListener { v -> onTicketClicked(this@BookingsAdapter, ticket, v) }
        }
    }

    /**
     * Rounds to a whole number with comma grouping and US symbols, so 1234567.89 becomes
     * "1,234,568".
     */
    private fun formatPrice(bigDecimal: BigDecimal): String {
        val locale: Locale = Locale.US
        val ruDecimalFormatSymbols = DecimalFormatSymbols(locale)
        val decimalFormat = DecimalFormat("#,###", ruDecimalFormatSymbols)
        return String.format(locale, decimalFormat.format(bigDecimal))
    }

    class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * Looks up the row's views once per holder, so binding only sets their contents.
     */
    class TicketViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val eventNameTextView: TextView = view.findViewById(app.lemon.ResourceIds.eventNameTextView)
        val ticketPriceTextView: TextView = view.findViewById(app.lemon.ResourceIds.ticketPriceTextView)
        val bookingDateTextView: TextView = view.findViewById(app.lemon.ResourceIds.bookingDateTextView)
        val eventProviderTextView: TextView = view.findViewById(app.lemon.ResourceIds.eventProviderTextView)
        val providerLogoImageView: ImageView = view.findViewById(app.lemon.ResourceIds.providerLogoImageView)
        val parentView: ViewGroup = view.findViewById<ConstraintLayout>(app.lemon.ResourceIds.parentView)

    }

    /**
     * On ticket click listener
     */

    interface OnTicketClickListener {
        fun onTicketSelected(ticket: Booking)
    }

    private fun onTicketClicked(adapter: BookingsAdapter, ticket: Booking?, view: View) {
        adapter.listener.onTicketSelected(ticket!!)
    }
}
