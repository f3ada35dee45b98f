/*
 * Callbacks driven by MyTicketsPresenter: a loading indicator, the ticket list, and errors given
 * as text, a string resource, or fixed timeout and unauthorized messages.
 */
package tickets

import sd.lemon.places.domain.events.model.Ticket

interface MyTicketsView {

    fun showLoading()

    fun hideLoading()

    fun displayTickets(tickets: List<Ticket>)

    fun showErrorMessage(message: String?)

    fun showErrorResource(message: Int)

    fun showTimeoutMessage()

    fun showUnauthorizedMessage()

}
