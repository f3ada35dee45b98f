/*
 * Retrofit declarations for the ticket endpoints, used by TicketsApiImpl. Each returns
 * Observable<Response<T>>, so an HTTP error status still arrives as a Response item, while
 * transport failures arrive as errors.
 */
package sd.lemon.tickets

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable
import sd.lemon.tickets.model.Ticket
import sd.lemon.tickets.model.TicketCategory
import sd.lemon.tickets.model.TicketMessage

interface TicketsRetrofitService {

    @GET("v1/tickets/active")
    fun getActiveTickets(@Query("page_size") pageSize: Int, @Query("page_index") pageNumber: Int): Observable<Response<List<Ticket>>>

    @GET("v1/tickets/categories")
    fun getCategories(): Observable<Response<List<TicketCategory>>>

    @POST("v1/tickets")
    fun createClientTicket(@Body request: CreateTicketUseCase.Request): Observable<Response<Ticket>>

    @GET("v1/tickets/closed")
    fun getClosedTickets(@Query("page_size") pageSize: Int, @Query("page_index") pageNumber: Int): Observable<Response<List<Ticket>>>

    @GET("v1/ticket_messages")
    fun getMessages(@Query("ticket_id") ticketId: Int, @Query("last_message_id") lastMessageId: Int?, @Query("page_size") pageSize: Int):
            Observable<Response<List<TicketMessage>>>

    @GET("v1/tickets/{ticket_id}")
    fun readTicket(@Path("ticket_id") ticketId: String): Observable<Response<Ticket>>

    @Multipart
    @POST("v1/ticket_messages")
    fun sendMessage(@PartMap map: Map<String, @JvmSuppressWildcards RequestBody>):
            Observable<Response<TicketMessage>>
}
