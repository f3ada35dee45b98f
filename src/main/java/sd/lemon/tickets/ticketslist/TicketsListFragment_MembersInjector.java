/*
 * Sets TicketsListFragment's package-private presenter field from a Provider of
 * TicketsListPresenter. injectMembers asks the provider for a presenter each time it runs and
 * hands it to injectPresenter, which assigns it directly.
 */
package sd.lemon.tickets.ticketslist;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TicketsListFragment_MembersInjector implements MembersInjector<TicketsListFragment> {
  private final Provider<TicketsListPresenter> presenterProvider;

  public TicketsListFragment_MembersInjector(Provider<TicketsListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TicketsListFragment> create(
      Provider<TicketsListPresenter> presenterProvider) {
    return new TicketsListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TicketsListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns with no null check, so whatever value is passed is stored as is.
   */
  public static void injectPresenter(TicketsListFragment instance, TicketsListPresenter presenter) {
    instance.presenter = presenter;
  }
}
