/*
 * Supplies the tickets list objects: two use cases built on one TicketsRepository, and a presenter
 * built from those two use cases. Each method only constructs its object. The component wraps
 * every one in DoubleCheck, which makes one instance per component.
 */
package sd.lemon.tickets.ticketslist.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.tickets.GetActiveTicketsUseCase;
import sd.lemon.tickets.GetClosedTicketsUseCase;
import sd.lemon.tickets.TicketsRepository;
import sd.lemon.tickets.ticketslist.TicketsListPresenter;

public class TicketsListModule {

  public TicketsListModule() {
  }

  @PerActivity
  public GetActiveTicketsUseCase provideGetActiveTicketsUseCase(TicketsRepository ticketsRepository) {
    return new GetActiveTicketsUseCase(ticketsRepository);
  }

  @PerActivity
  public GetClosedTicketsUseCase provideGetClosedTicketsUseCase(TicketsRepository ticketsRepository) {
    return new GetClosedTicketsUseCase(ticketsRepository);
  }

  @PerActivity
  public TicketsListPresenter provideTicketsListPresenter(GetActiveTicketsUseCase gatuc, GetClosedTicketsUseCase
      gctuc) {
    return new TicketsListPresenter(gatuc, gctuc);
  }

}
