/*
 * Retrofit GET of ticket categories for delivery services; a null service_id or order_id is left
 * out of the query.
 */
package sd.lemon.tickets

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable
import sd.lemon.tickets.model.TicketCategory

interface DeliveryTicketCategories {
    @GET("v1/tickets/categories")
    fun getCategories(@Query("service_id") serviceId: String?, @Query("order_id") orderId: String?): Observable<Response<List<TicketCategory>>>
}
