/*
 * Holds the chosen booking requests, one per ticket type id in insertion order, plus a total price
 * that callers compute and pass in. addRequest must add a type before addTicket or removeTicket
 * can change its quantity; for an unknown id, those two only replace the total.
 */
package app.eventbooking

import sd.lemon.places.domain.events.model.BookingRequest
import java.math.BigDecimal

class BookingCart {

    private val tickets: LinkedHashMap<Int, BookingRequest> = LinkedHashMap()

    private var totalPrice: BigDecimal = BigDecimal(0)


    fun addRequest(bookingRequest: BookingRequest) {
        // A second request for the same ticket type replaces the first but keeps the first one's
        // position in the map order.
        tickets[bookingRequest.ticketTypeId] = bookingRequest
    }

    fun addTicket(id: Int, totalPrice: BigDecimal) {
        val previousCount = tickets[id]?.ticketsQty

        if (previousCount != null)  {
            tickets[id]?.ticketsQty = previousCount + 1
        }

        this.totalPrice = totalPrice
    }

    fun removeTicket(id: Int, totalPrice: BigDecimal) {
        val previousCount = tickets[id]?.ticketsQty

        if (previousCount != null)  {
            tickets[id]?.ticketsQty = previousCount - 1
        }

        this.totalPrice = totalPrice
    }

    fun getTicketCount(ticketTypeId: Int): Int? {
        return tickets[ticketTypeId]?.ticketsQty
    }

    fun getTotalPrice(): BigDecimal {
        return totalPrice
    }

    fun getRequests() : List<BookingRequest> {
        return tickets.values.toList()
    }
}
