/*
 * Declares injection into a TicketActivity within per-activity scope, returning the same activity.
 */
package events.di

import sd.lemon.app.di.PerActivity
import sd.lemon.places.eventsbooking.tickets.TicketActivity

@PerActivity
interface TicketActivityComponent {
    fun injectTicketActivity(ticketActivity: TicketActivity): TicketActivity

}
