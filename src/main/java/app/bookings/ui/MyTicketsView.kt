/*
 * Callbacks through which MyTicketsPresenter drives the ticket list screen and its error states.
 */
package app.bookings.ui

import sd.lemon.places.domain.events.model.Booking

interface MyTicketsView {
	fun displayTickets(ticketsList: List<Booking>)

	fun appendTickets(ticketsList: List<Booking>)

	fun showErrorMessage(message: String?)

	fun showErrorRes(message: Int)

	fun showTimeoutMessage()

	fun showLoading()

	fun logout2()
}
