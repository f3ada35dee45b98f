/*
 * Builds the ticket-creation presenter and the two use cases it needs. Each use case is
 * constructed directly on the TicketsRepository it receives, and the presenter takes the
 * categories use case first and the create use case second. The factory classes beside this module
 * call these methods and fail on any null result, so every method here must return a non-null
 * object.
 */
package sd.lemon.tickets.createticket.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.tickets.CreateTicketUseCase;
import sd.lemon.tickets.GetTicketsCategoriesUseCase;
import sd.lemon.tickets.TicketsRepository;
import sd.lemon.tickets.createticket.CreateTicketPresenter;

public class CreateTicketModule {

    @PerActivity
    public CreateTicketPresenter provideCreateTicketPresenter(GetTicketsCategoriesUseCase gtcuc,
                                                              CreateTicketUseCase ctuc) {
        return new CreateTicketPresenter(gtcuc, ctuc);
    }

    @PerActivity
    public CreateTicketUseCase provideCreateTicketUseCase(TicketsRepository repository) {
        return new CreateTicketUseCase(repository);
    }

    @PerActivity
    public GetTicketsCategoriesUseCase provideGetTicketsCategoriesUseCase(TicketsRepository repository) {
        return new GetTicketsCategoriesUseCase(repository);
    }
}
