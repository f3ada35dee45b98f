/*
 * Sends a ticket message through TicketsRepository.sendMessage and returns the resulting
 * TicketMessage.
 */
package sd.lemon.tickets

import commons.UseCase
import com.google.gson.annotations.SerializedName
import rx.Observable
import sd.lemon.tickets.model.TicketMessage

class SendMessageUseCase(private val repository: TicketsRepository) : UseCase<SendMessageUseCase.Request, TicketMessage> {
    override fun execute(requestValues: Request): Observable<TicketMessage> {
        return repository.sendMessage(requestValues)
    }

    /**
     * TicketsMultipartRequestFactory leaves each null field out of the form, and uploads image
     * only when it is a path that does not start with http.
     */
    class Request(
            @SerializedName("ticket_id")
            var ticketId: Int? = null,
            @SerializedName("message")
            var message: String? = null,
            @SerializedName("image")
            var image: String? = null) : UseCase.RequestValues
}
