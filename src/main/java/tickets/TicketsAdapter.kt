/*
 * Shows a booking's tickets in a RecyclerView and renders null list entries as a progress row.
 * Each ticket row combines per-ticket fields (QR image, number, status, type, price) with fields
 * that every row shares from the one Booking and the optional Event. Taps and QR save or share
 * clicks are forwarded to a TicketActionListener along with the row's root layout. update replaces
 * the whole list and redraws it.
 */
package tickets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.TimeUtil
import sd.lemon.commons.Utils
import sd.lemon.places.domain.events.model.Booking
import sd.lemon.places.domain.events.model.Event
import sd.lemon.places.domain.events.model.Ticket
import com.squareup.picasso.Picasso

class TicketsAdapter(private val tickets: MutableList<Ticket?>,
                     private val booking: Booking,
                     private val event: Event?,
                     private val context: Context,
                     private val listener: TicketActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The values are arbitrary but must differ; getItemViewType and onCreateViewHolder are the
         * only places that match them.
         */
        const val VIEW_TYPE_ITEM = 2
        const val VIEW_TYPE_LOADING = 1
    }

    override fun getItemCount(): Int {
        return tickets.size
    }

    // A null entry stands for the loading row
    override fun getItemViewType(position: Int): Int {
        return if (tickets[position] == null) VIEW_TYPE_LOADING else VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ticket = tickets[position]
        // Progress rows have nothing to bind.
        if (holder is TicketViewHolder) {
            // Picasso fetches the QR image asynchronously and sets it on the ImageView when it is
            // ready.
            Picasso.with(context)
                .load(ticket?.qrUrl)
                .into(holder.qrImageView)

            holder.eventNameTextView.text = event?.eventName
            // If ticket or its number is null, Kotlin's toString on a nullable receiver yields the
            // text "null" instead of throwing.
            holder.ticketIdTextView.text = ticket?.ticketNumber.toString()
            holder.ticketStatusTextView.text = ticket?.status?.name

            // The booking time wins when it is set; otherwise the row shows when the booking was
            // created.
            val date = if (booking.bookingTime != null) {
                booking.bookingTime
            } else {
                booking.createdAt
            }

            holder.bookingDateTextView.text = TimeUtil.getDateTimeName(date)
            holder.eventLocationTextView.text = event?.eventAddress
            holder.typeTextView.text = ticket?.ticketType?.name
            if (ticket?.price != null) {
                holder.priceTextView.text = Utils.getDecimalFormat(ticket.price, context)
            }
            holder.eventProviderTextView.text = event?.eventProvider?.fullName

            // Listeners are reassigned on every bind, so a recycled holder acts on the ticket now
            // in its position, which is captured here.
            holder.saveQrImageView.setOnClickListener {
                onSaveClick(holder, ticket, it)
            }

            holder.shareQrImageView.setOnClickListener {
                onShareClick(holder, ticket, it)
            }

            holder.rootViewGroup.setOnClickListener {
                onTicketTapped(ticket, it)
            }
        }
    }

    private fun onSaveClick(holder: RecyclerView.ViewHolder, ticket: Ticket?, view: View) {
        val root = (holder as TicketViewHolder).rootViewGroup
        // The !! holds because click listeners are set only on TicketViewHolder rows, and
        // onCreateViewHolder creates those only for non-null entries. It would throw if the list
        // changed without a notify call.
        listener.onSaveQr(root, ticket!!)
    }

    private fun onShareClick(holder: RecyclerView.ViewHolder, ticket: Ticket?, view: View) {
        val root = (holder as TicketViewHolder).rootViewGroup
        listener.onShareQr(root, ticket!!)
    }

    private fun onTicketTapped(ticket: Ticket?, view: View) {
        // A tap on the row is ignored when the ticket is null, instead of throwing.
        ticket?.let {
            listener.onTicketClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than VIEW_TYPE_ITEM gets a progress row.
        return if (viewType == VIEW_TYPE_ITEM) {
            TicketViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_event_ticket, parent, false))
        } else {
            ProgressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false))
        }
    }

    /**
     * Mutates the list passed to the constructor in place. The new list holds no nulls, so any
     * loading row disappears, and notifyDataSetChanged rebinds every row.
     */
    fun update(list: List<Ticket>) {
        tickets.clear()
        tickets.addAll(list)
        notifyDataSetChanged()
    }

    inner class TicketViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder, so binding needs no findViewById calls.
         */
        val qrImageView: ImageView = view.findViewById<ImageView>(ResourceIds.qRImageView)
        val saveQrImageView: ImageView = view.findViewById<ImageView>(ResourceIds.saveQRImageView)
        val shareQrImageView: ImageView = view.findViewById<ImageView>(ResourceIds.shareQRImageView)
        val eventNameTextView: TextView = view.findViewById<TextView>(ResourceIds.eventNameTextView)
        val ticketIdTextView: TextView = view.findViewById<TextView>(ResourceIds.ticketIdTextView)
        val ticketStatusTextView: TextView = view.findViewById<TextView>(ResourceIds.ticketStatusTextView)
        val bookingDateTextView: TextView = view.findViewById<TextView>(ResourceIds.bookingDateTextView)
        val eventLocationTextView: TextView = view.findViewById<TextView>(ResourceIds.eventLocationTextView)
        val typeTextView: TextView = view.findViewById<TextView>(ResourceIds.ticketTypeTextView)
        val priceTextView: TextView = view.findViewById<TextView>(ResourceIds.ticketPriceTextView)
        val eventProviderTextView: TextView = view.findViewById<TextView>(ResourceIds.eventProviderTextView)
        val rootViewGroup: LinearLayout = view.findViewById<LinearLayout>(ResourceIds.rootViewGroup)
    }

    inner class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v)

}
