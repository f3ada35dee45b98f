/*
 * Retrofit GET of taxi ticket categories, filtered only by order_id, which is left out of the
 * query when null.
 */
package sd.lemon.tickets

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable
import sd.lemon.tickets.model.TicketCategory

interface TaxiTicketCategories {
    @GET("v1/tickets/categories")
    fun getCategories(@Query("order_id") orderId: String?): Observable<Response<List<TicketCategory>>>
}
