/*
 * Declares the PerActivity-scoped contract for injecting a TicketsListFragment.
 */
package sd.lemon.tickets.ticketslist.di;

import sd.lemon.app.di.PerActivity;
import sd.lemon.tickets.ticketslist.TicketsListFragment;

@PerActivity
public interface TicketsListComponent {

  void inject(TicketsListFragment mFragment);

}
