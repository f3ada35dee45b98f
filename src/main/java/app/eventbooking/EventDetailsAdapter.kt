/*
 * Drives one RecyclerView screen for booking an event from a single mutable list of rows, where
 * each row's runtime class picks its layout and view holder. Callers build the screen by inserting
 * placeholder rows and then replacing, filling or removing them with the add, replace, update and
 * remove methods. Several of these use fixed positions: 0 for event details or its placeholder, 1
 * for the ticket placeholder and then ticket types, 2 for booking time and 3 for payment methods.
 * Binding reads ticket counts and totals from the shared BookingCart and reports taps to the
 * TicketSelectionView.
 */
package app.eventbooking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.lemon.R
import sd.lemon.commons.TimeUtil
import sd.lemon.commons.Utils
import sd.lemon.places.domain.events.model.BookingSummaryItem
import sd.lemon.places.domain.events.model.BookingTimeItem
import sd.lemon.places.domain.events.model.CheckBookingResponse
import sd.lemon.places.domain.events.model.EventDetailsEntity
import sd.lemon.places.domain.events.model.EventDetailsItem
import sd.lemon.places.domain.events.model.EventDetailsProgress
import sd.lemon.places.domain.events.model.EventNoteItem
import sd.lemon.places.domain.events.model.EventTimeSlot
import sd.lemon.places.domain.events.model.PaymentMethodsItem
import sd.lemon.places.domain.events.model.TicketTypeItem
import sd.lemon.places.domain.events.model.TicketsBookingProgress
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.squareup.picasso.Picasso
import java.math.BigDecimal
import java.util.Locale

/**
 * The adapter mutates events in place and pairs each change with the matching notify call, so the
 * list and the RecyclerView stay in step; null entries are allowed.
 */
class EventDetailsAdapter(
  private val events: ArrayList<EventDetailsEntity?>,
  private val context: Context,
  private val listener: TicketSelectionView,
  private val eventBookingManager: BookingCart
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Distinct ids returned by getItemViewType and switched on in onCreateViewHolder; RecyclerView
   * only reuses holders between rows with equal ids.
   */
  companion object {
    const val EVENT_DETAILS_SHIMMER_VIEW_TYPE = 1
    const val EVENT_TICKETS_TYPE_SHIMMER_VIEW_TYPE = 2
    const val EVENT_DETAILS_VIEW_TYPE = 3
    const val EVENT_TICKET_TYPE_VIEW_TYPE = 4
    const val EVENT_BOOKING_TIME_VIEW_TYPE = 5
    const val EVENT_TICKET_PAYMENT_METHOD_VIEW_TYPE = 6
    const val EVENT_TICKET_BOOKING_SUMMARY_VIEW_TYPE = 7
    const val EVENT_TICKET_NOTE_VIEW_TYPE = 8
  }

  override fun getItemCount(): Int {
    return events.size
  }

  /**
   * A null row or an unlisted class falls back to the ticket type view type; binding then skips it
   * because the nullable cast yields null.
   */
  override fun getItemViewType(position: Int): Int {
    val eventObj = events[position]
    return when (eventObj) {
      is EventDetailsItem -> EVENT_DETAILS_VIEW_TYPE
      is TicketTypeItem -> EVENT_TICKET_TYPE_VIEW_TYPE
      is BookingTimeItem -> EVENT_BOOKING_TIME_VIEW_TYPE
      is PaymentMethodsItem -> EVENT_TICKET_PAYMENT_METHOD_VIEW_TYPE
      is BookingSummaryItem -> EVENT_TICKET_BOOKING_SUMMARY_VIEW_TYPE
      is EventNoteItem -> EVENT_TICKET_NOTE_VIEW_TYPE
      is EventDetailsProgress -> EVENT_DETAILS_SHIMMER_VIEW_TYPE
      is TicketsBookingProgress -> EVENT_TICKETS_TYPE_SHIMMER_VIEW_TYPE
      else -> EVENT_TICKET_TYPE_VIEW_TYPE
    }
  }

  /**
   * Each layout is inflated against the parent with attachToRoot false, so it gets the parent's
   * layout params while RecyclerView attaches the view itself.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      EVENT_DETAILS_SHIMMER_VIEW_TYPE -> EventDetailsShimmerViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.event_details_shimmer_layout, parent, false)
      )
      EVENT_TICKETS_TYPE_SHIMMER_VIEW_TYPE -> TicketsShimmerViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.event_tickets_types_shimmer_layout, parent, false)
      )
      EVENT_DETAILS_VIEW_TYPE -> EventDetailsViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.item_event_booking_details, parent, false)
      )
      EVENT_TICKET_TYPE_VIEW_TYPE -> TicketTypeViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.item_event_ticket_type, parent, false)
      )
      EVENT_BOOKING_TIME_VIEW_TYPE -> BookingTimeViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.item_event_booking_time, parent, false)
      )
      EVENT_TICKET_PAYMENT_METHOD_VIEW_TYPE -> PaymentMethodViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.item_event_payment_method, parent, false)
      )
      EVENT_TICKET_BOOKING_SUMMARY_VIEW_TYPE -> BookingSummaryViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.item_event_booking_summary, parent, false)
      )
      EVENT_TICKET_NOTE_VIEW_TYPE -> EventNoteViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.item_event_note, parent, false)
      )
      else -> TicketTypeViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.item_event_ticket_type, parent, false)
      )
    }

  }

  /**
   * The index passed to notifyItemInserted is read after the add, so events.size - 1 is the new
   * row's position.
   */
  fun addBookingSummary(bookingSummaryItem: BookingSummaryItem) {
    events.add(events.size, bookingSummaryItem); notifyItemInserted(events.size - 1)
  }

  /**
   * Needs at least two rows already present, otherwise add(2, ...) throws
   * IndexOutOfBoundsException.
   */
  fun addBookingTime(bookingTimeItem: BookingTimeItem?) {
    events.add(2, bookingTimeItem); notifyItemInserted(2)
  }

  fun addDetailsProgress(eventDetailsProgress: EventDetailsProgress) {
    events.add(0, eventDetailsProgress); notifyItemInserted(0)
  }

  /**
   * Removing and inserting rather than changing lets RecyclerView create a new holder, since row 0
   * switches from the shimmer view type to the details view type.
   */
  fun replaceEventDetails(event: EventDetailsItem) {
    events.removeAt(0); notifyItemRemoved(0); events.add(0, event); notifyItemInserted(0)
  }

  fun addEventNote(eventNote: EventNoteItem?) {
    events.add(events.size, eventNote); notifyItemInserted(events.size - 1)
  }

  /**
   * The response may be null here; it can be filled in later through updateCheckBookingResponse,
   * and binding shows nothing until then.
   */
  fun addPaymentMethods(checkBookingResponse: CheckBookingResponse?) {
    events.add(3, PaymentMethodsItem(checkBookingResponse)); notifyItemInserted(3)
  }

  fun addTicketsProgress(ticketsBookingProgress: TicketsBookingProgress) {
    events.add(1, ticketsBookingProgress); notifyItemInserted(1)
  }

  /**
   * For example, with three ticket types the placeholder at 1 is removed and the types take
   * positions 1 to 3, reported as notifyItemRangeInserted(1, 3).
   */
  fun replaceTicketTypes(ticketTypes: List<TicketTypeItem>) {
    events.removeAt(1); notifyItemRemoved(1); events.addAll(
      1,
      ticketTypes
    ); notifyItemRangeInserted(1, ticketTypes.size)
  }

  /**
   * Each branch casts the row at this position to the class that getItemViewType mapped to the
   * holder; the two shimmer holders have no branch and show their inflated layout unchanged.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is EventDetailsViewHolder -> {
        val eventDetails = events[position] as EventDetailsItem
        holder.eventNameTextView.text = eventDetails.eventName
        holder.locationButton.setOnClickListener {
          listener.onSelectionChanged()
        }
        // Shows the start and end as one range, e.g. "<start> - <end>", both formatted by
        // TimeUtil.getDateTimeName.
        holder.dateTextView.text =
          TimeUtil.getDateTimeName(eventDetails.eventStartDate) + " - " + TimeUtil.getDateTimeName(
            eventDetails.eventEndDate
          )
        holder.infoTextView.text =  eventDetails.eventDesc
        holder.providerNameTextView.text =  eventDetails.eventProvider.fullName
        // Picasso loads the logo asynchronously and sets it on the image view when it arrives.
        Picasso.with(context).load(eventDetails.eventProvider.providerLogo).into(holder.providerLogoView)
      }

      is TicketTypeViewHolder -> {
        val ticketType = events[position] as TicketTypeItem?
        if (ticketType != null) {
          holder.priceTextView.text = Utils.getDecimalFormat(ticketType.ticketPrice, context)
          holder.nameTextView.text = ticketType.name
          // The count always comes from the cart, not from the row, so a rebind after a cart
          // change shows the new value.
          holder.itemCountButton.text =
            eventBookingManager.getTicketCount(ticketType.ticketTypeId).toString()
          // Listeners are set again on every bind, replacing the previous ones, so a recycled
          // holder never acts on the ticket type it showed before.
          holder.increaseImageView.setOnClickListener {
            listener.onTicketDecrement(ticketType)
            YoYo.with(Techniques.BounceInUp)
              .duration(400)
              .playOn(holder.itemCountButton)
            // Rebinding every row refreshes this count and the booking summary rows, which also
            // read counts and totals from the cart.
            notifyDataSetChanged()
          }
          holder.decreaseImageView.setOnClickListener {
            val ticketCount = eventBookingManager.getTicketCount(ticketType.ticketTypeId)
            // Taps on this control are ignored while the cart holds no count, or a zero count, for
            // this ticket type.
            if (ticketCount != null && ticketCount != 0) {
              listener.onTicketIncrement(ticketType)
              YoYo.with(Techniques.BounceInUp)
                .duration(400)
                .playOn(holder.itemCountButton)
              notifyDataSetChanged()
            }
          }
        }
      }

      is BookingTimeViewHolder -> {
        val bookingTime = events[position] as BookingTimeItem?
        if (bookingTime?.event != null) {
          // If the event does not require a booking time, the whole group is hidden and binding
          // stops before any slot views are built.
          if (!bookingTime.event?.requireBookingTime!!) {
            holder.bookingTimeViewGroup.visibility = View.GONE
            return
          }
          holder.bookingTimeViewGroup.visibility = View.VISIBLE
          holder.bookingDateEditText.setOnClickListener {
            listener.bindSlotInput(it as EditText)
          }
          // Clearing first keeps chips from piling up when the same holder is bound again, for
          // instance after updateTimeSlots.
          holder.chipsGroup.removeAllViews()
          if (bookingTime.timeSlots != null) {
            bookingTime.timeSlots!!.forEach { timeSlot ->
              holder.bookingDateEditText.setText(timeSlot.day)
              if (timeSlot.slots.isNotEmpty()) {
                holder.timeSlotsNotAvailableTextView.visibility = View.GONE
                timeSlot.slots.forEach { slot ->
                  val chip = LayoutInflater.from(context)
                    .inflate(R.layout.item_event_time_slot_chip, null, false) as Chip
                  // A generated id lets the ChipGroup track which chip is checked.
                  chip.id = ViewCompat.generateViewId()
                  chip.text = slot.slotTime
                  holder.chipsGroup.addView(chip)
                  // Only a change to checked is reported; unchecking a chip sends nothing.
                  chip.setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                      listener.onSlotSelected(slot.slotId)
                    }
                  }
                }
                // Focusing the last chip added makes the scroll view bring the end of the chip row
                // into view.
                holder.horizontalScrollView.requestChildFocus(
                  holder.chipsGroup.getChildAt(
                    holder.chipsGroup.childCount - 1
                  ), holder.chipsGroup.getChildAt(holder.chipsGroup.childCount - 1)
                )
              } else {
                // Shown when the slot has no times; because this runs per slot, the last slot's
                // state decides whether the message is visible.
                holder.timeSlotsNotAvailableTextView.visibility = View.VISIBLE
              }
            }
          }
        }
      }

      is PaymentMethodViewHolder -> {
        val paymentMethodsItem = events[position] as PaymentMethodsItem?
        if (paymentMethodsItem?.checkBookingResponse != null) {
          val balance = holder.balanceTextView
          val checkBookingResponse = paymentMethodsItem.checkBookingResponse!!
          // Red when the total exceeds the balance, e.g. total 200 against balance 150, otherwise
          // the primary colour.
          balance.setTextColor(
            ContextCompat.getColor(
              context,
              if (checkBookingResponse.totalPrice > paymentMethodsItem.checkBookingResponse!!.userBalance) R.color.red else R.color.colorPrimary
            )
          )
          // Locale.US fixes the number format whatever the device locale.
          balance.text = String.format(
            Locale.US,
            context.getString(R.string.price_sdg),
            paymentMethodsItem.checkBookingResponse?.userBalance
          )
          // The top-up group appears only when the balance is short (as with 200 against 150) and
          // enableMbokGatewayTopup is set on the response's topupMethods.
          holder.topupViewGroup.visibility =
            if (paymentMethodsItem.checkBookingResponse!!.totalPrice > paymentMethodsItem.checkBookingResponse!!.userBalance
              && paymentMethodsItem.checkBookingResponse?.topupMethods!!.enableMbokGatewayTopup
            ) View.VISIBLE else View.GONE

          holder.topupViewGroup.setOnClickListener {
            listener.onBookClick()
          }
        }
      }

      is BookingSummaryViewHolder -> {
        val bookingSummary = events[position] as BookingSummaryItem?
        val price: BigDecimal
        val count: String
        // A row with a ticket type shows that type's name, count and line price; a row without one
        // is bound only when it is flagged as the total row.
        if (bookingSummary?.ticketTypeItem != null) {
          count = bookingSummary.ticketTypeItem!!.name
          holder.ticketTypeTextView.text = count
          holder.ticketCountTextView.visibility = View.VISIBLE
          holder.ticketCountTextView.text =
            context.getString(
              R.string.ticket_count,
              eventBookingManager.getTicketCount(bookingSummary.ticketTypeItem!!.ticketTypeId)?.toString()
            )
          // Line price is unit price times the cart count, e.g. 50 × 3 = 150.
          price =
            bookingSummary.ticketTypeItem!!.ticketPrice.multiply(BigDecimal(eventBookingManager.getTicketCount(bookingSummary.ticketTypeItem!!.ticketTypeId)!!))
          holder.ticketPriceTextView.text = Utils.getDecimalFormat(price, context)
        } else {
          // A row that is neither a ticket line nor the total is left with whatever the holder
          // last displayed.
          if (bookingSummary?.isTotalItem != true) return
          // The total comes from the cart, not from summing the rows in this list.
          price = eventBookingManager.getTotalPrice()
          count = context.getString(R.string.total)
          holder.ticketPriceTextView.text = Utils.getDecimalFormat(price, context)
          holder.ticketTypeTextView.text = count
          holder.ticketCountTextView.visibility = View.GONE
        }
      }

      is EventNoteViewHolder -> {
        val eventNote = events[position] as EventNoteItem
        holder.notesTextView.text = eventNote.note
      }
    }
  }

  /**
   * Requires a BookingTimeItem in the list, otherwise indexing the filtered list throws; the row's
   * slots are replaced by a list holding just this one slot.
   */
  fun updateTimeSlots(timeSlots: EventTimeSlot) {
    events.filterIsInstance<BookingTimeItem>()[0].timeSlots = listOf(timeSlots)
    // The row is found again by class to get the position that notifyItemChanged needs to rebind
    // it.
    val bookingTimeIndex = events.indexOfFirst {
      it is BookingTimeItem
    }
    notifyItemChanged(bookingTimeIndex)
  }

  /**
   * Assumes the booking time row sits at position 2, matching where addBookingTime inserts it.
   */
  fun removeBookingTime() {
    events.removeAt(2); notifyItemRemoved(2)
  }

  /**
   * Only the event is copied onto the existing row, so the time slots already stored on it are
   * kept.
   */
  fun updateBookingTime(bookingTimeItem: BookingTimeItem) {
    events.filterIsInstance<BookingTimeItem>()[0].event = bookingTimeItem.event
    val bookingTimeIndex = events.indexOfFirst {
      it is BookingTimeItem
    }
    notifyItemChanged(bookingTimeIndex)
  }

  /**
   * Requires a PaymentMethodsItem in the list; the response is swapped on the existing row and
   * only that position is rebound.
   */
  fun updateCheckBookingResponse(checkBookingResponse: CheckBookingResponse?) {
    events.filterIsInstance<PaymentMethodsItem>()[0].checkBookingResponse = checkBookingResponse
    val paymentMethodIndex = events.indexOfFirst {
      it is PaymentMethodsItem
    }
    notifyItemChanged(paymentMethodIndex)
  }

  /**
   * Placeholder holder with no fields; onBindViewHolder leaves it unbound.
   */
  class EventDetailsShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  }

  class TicketsShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  }

  inner class EventDetailsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val eventNameTextView: TextView =
      view.findViewById(R.id.eventNameTextView)
    val providerLogoView: ImageView =
      view.findViewById(R.id.providerLogoImageView)
    val providerNameTextView: TextView =
      view.findViewById(R.id.eventProviderTextView)
    val locationButton: MaterialButton =
      view.findViewById(R.id.eventLocationButton)
    val dateTextView: TextView =
      view.findViewById(R.id.eventDateTextView)
    val infoTextView: TextView =
      view.findViewById(R.id.eventInfoTextView)

  }

  /**
   * The count is shown on a button whose view id is itemCountTextView, and the click handlers
   * bounce it after each change.
   */
  inner class TicketTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val priceTextView: TextView =
      view.findViewById(R.id.ticketPriceTextView)
    val nameTextView: TextView =
      view.findViewById(R.id.ticketNameTextView)
    val decreaseImageView: ImageView =
      view.findViewById(R.id.decreaseImageView)
    val itemCountButton: AppCompatButton =
      view.findViewById(R.id.itemCountTextView)
    val increaseImageView: ImageView =
      view.findViewById(R.id.increaseImageView)

  }

  /**
   * bookingTimeViewGroup wraps the date field and the chips so the whole section can be hidden at
   * once.
   */
  inner class BookingTimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val bookingDateEditText: EditText =
      view.findViewById(R.id.bookingDateEditText)
    val horizontalScrollView: HorizontalScrollView =
      view.findViewById(R.id.horizontalScrollView)
    val chipsGroup: ChipGroup =
      view.findViewById(R.id.chipsGroup)
    val bookingTimeViewGroup: LinearLayout =
      view.findViewById(R.id.bookingTimeViewGroup)
    val timeSlotsNotAvailableTextView: TextView =
      view.findViewById(R.id.timeSlotsNotAvailableTextView)

  }

  /**
   * topupViewGroup is shown or hidden per bind from the balance check.
   */
  inner class PaymentMethodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val balanceTextView: TextView =
      view.findViewById(R.id.balanceTextView)
    val topupViewGroup: LinearLayout =
      view.findViewById(R.id.topupViewGroup)

  }

  /**
   * The same three views serve both a ticket line and the total row; the count view is hidden for
   * the total.
   */
  inner class BookingSummaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ticketTypeTextView: TextView =
      view.findViewById(R.id.ticketTypeTextView)
    val ticketCountTextView: TextView =
      view.findViewById(R.id.ticketCountTextView)
    val ticketPriceTextView: TextView =
      view.findViewById(R.id.ticketPriceTextView)

  }

  /**
   * Holds the single text view filled from EventNoteItem.note.
   */
  inner class EventNoteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val notesTextView: TextView =
      view.findViewById(R.id.notesTextView)

  }

}
