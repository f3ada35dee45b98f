/*
 * Receives ticket taps and QR save or share requests from TicketsAdapter, together with the row's
 * root layout.
 */
package tickets

import android.widget.LinearLayout
import sd.lemon.places.domain.events.model.Ticket

interface TicketActionListener {
    fun onTicketClick(ticket: Ticket)
    fun onShareQr(root: LinearLayout, ticket: Ticket)
    fun onSaveQr(root: LinearLayout, ticket: Ticket)
}
