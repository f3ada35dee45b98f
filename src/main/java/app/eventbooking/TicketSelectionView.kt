/*
 * Callbacks for a ticket selection screen: per-type increment and decrement, selection and time
 * slot changes, slot field binding, and booking.
 */
package app.eventbooking

import android.widget.EditText
import sd.lemon.places.domain.events.model.TicketTypeItem

interface TicketSelectionView {

    fun onTicketIncrement(ticketType: TicketTypeItem)

    fun onTicketDecrement(ticketType: TicketTypeItem)

    fun onSelectionChanged()

    fun onSlotSelected(slotId: String?)

    fun bindSlotInput(editText: EditText)

    fun onBookClick()
}
