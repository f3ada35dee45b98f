/*
 * Implements TicketsRepository over Retrofit. Each method calls one endpoint that returns
 * Observable<Response<T>>, then applies the same two steps. onErrorResumeNext hands any error from
 * the call to a ThrowableObservableFunc1. flatMap then passes each Response to a
 * ResponseObservableFunc1 built with errorResponseConverter, which turns a ResponseBody into an
 * ApiErrorResponse, and callers receive the body type T. getCategories is the one method that
 * chooses between two interfaces based on the service; sendMessage first turns its request into
 * multipart parts.
 */
package sd.lemon.tickets

import okhttp3.ResponseBody
import retrofit2.Converter
import rx.Observable
import sd.lemon.data.commons.ResponseObservableFunc1
import sd.lemon.data.commons.ThrowableObservableFunc1
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.lemonservices.LemonService
import sd.lemon.tickets.model.Ticket
import sd.lemon.tickets.model.TicketCategory
import sd.lemon.tickets.model.TicketMessage

/**
 * The three Retrofit interfaces serve different methods: service handles tickets and messages,
 * while the other two are used only by getCategories.
 */
class TicketsApiImpl(
        private val service: TicketsRetrofitService,
        private val taxiCategories: TaxiTicketCategories,
        private val deliveryServicesCategories: DeliveryTicketCategories,
        private val errorResponseConverter: Converter<ResponseBody, ApiErrorResponse>)
    : TicketsRepository {
    override fun createTicket(request: CreateTicketUseCase.Request): Observable<Ticket> {
        return service.createClientTicket(request)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1<Ticket>(errorResponseConverter))
    }

    override fun getActiveTickets(requestValues: GetActiveTicketsUseCase.Request): Observable<List<Ticket>> {
        return service.getActiveTickets(requestValues.pageSize, requestValues.pageNumber)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1<List<Ticket>>(errorResponseConverter))
    }

    override fun getCategories(request: GetTicketsCategoriesUseCase.Request): Observable<List<TicketCategory>> {
        // Because this when is used as an expression, it must cover every LemonService value, so a
        // new service needs a branch here before the code compiles. Example: TAXI with a null
        // orderId calls taxiCategories with no query at all, while FOOD sends its serviceId as
        // service_id.
        val observable = when (request.service) {
            LemonService.TAXI -> taxiCategories.getCategories(request.orderId)
            LemonService.FOOD,
            LemonService.MART,
            LemonService.CHEF -> deliveryServicesCategories.getCategories(request.service.serviceId, request.orderId)
        }

        return observable.onErrorResumeNext(ThrowableObservableFunc1<List<TicketCategory>>())
                .flatMap(ResponseObservableFunc1<List<TicketCategory>>(errorResponseConverter))
    }

    override fun getClosedTickets(requestValues: GetClosedTicketsUseCase.Request): Observable<List<Ticket>> {
        return service.getClosedTickets(requestValues.pageSize, requestValues.pageNumber)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1<List<Ticket>>(errorResponseConverter))
    }

    override fun getMessages(request: GetMessagesUseCase.Request): Observable<List<TicketMessage>> {
        return service.getMessages(request.ticketId, request.lastMessageId, request.pageSize)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1<List<TicketMessage>>(errorResponseConverter))
    }

    override fun readTicket(request: ReadTicketUseCase.Request): Observable<Ticket> {
        return service.readTicket(request.ticketId)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1<Ticket>(errorResponseConverter))
    }

    override fun sendMessage(request: SendMessageUseCase.Request): Observable<TicketMessage> {
        // The factory drops null fields and any image starting with http, so the map may hold
        // fewer than three parts, or none.
        val partMap = TicketsMultipartRequestFactory.create(request)
        return service.sendMessage(partMap)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1<TicketMessage>(errorResponseConverter))
    }

}
