/*
 * Sets the presenter field of a TicketChatActivity: injectMembers asks the provider for a
 * presenter on each call and assigns it directly. Because of that direct assignment, the field
 * must stay non-private.
 */
package sd.lemon.tickets.ticketchat;

import dagger.MembersInjector;

public final class TicketChatActivity_MembersInjector implements MembersInjector<TicketChatActivity> {
  private final javax.inject.Provider<TicketChatPresenter> presenterProvider;

  public TicketChatActivity_MembersInjector(javax.inject.Provider<TicketChatPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Builds an injector bound to the given provider, which is consulted on every injectMembers
   * call.
   */
  public static MembersInjector<TicketChatActivity> create(
      javax.inject.Provider<TicketChatPresenter> presenterProvider) {
    return new TicketChatActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TicketChatActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      TicketChatActivity instance, TicketChatPresenter presenter) {
    instance.presenter = presenter;
  }
}
