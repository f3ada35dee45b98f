/*
 * Creates a support ticket by passing its request straight to TicketsRepository.createTicket and
 * returning the repository's Observable of the new Ticket.
 */
package sd.lemon.tickets

import commons.UseCase
import com.google.gson.annotations.SerializedName
import rx.Observable
import sd.lemon.tickets.model.Ticket

class CreateTicketUseCase(private val repository: TicketsRepository) : UseCase<CreateTicketUseCase.Request, Ticket> {
    override fun execute(requestValues: Request): Observable<Ticket> {
        return repository.createTicket(requestValues)
    }

    /**
     * TicketsRetrofitService.createClientTicket posts this object as the request body, so each
     * SerializedName value is the key the server receives for that field.
     */
    data class Request(
            @SerializedName("parent_category_id")
            val parentCategoryId: Int,
            @SerializedName("child_category_id")
            val childCategoryId: Int,
            @SerializedName("reference_id")
            val referenceId: String?,
            @SerializedName("description")
            val description: String,
            @SerializedName("service_id")
            val serviceId: String) : UseCase.RequestValues {

    }

}
