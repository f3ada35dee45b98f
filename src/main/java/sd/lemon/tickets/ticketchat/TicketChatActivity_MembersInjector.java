package sd.lemon.tickets.ticketchat;

import t7.a_2;

/**
 * Injects the presenter into TicketChatActivity.
 */
public final class TicketChatActivity_MembersInjector implements a_2<TicketChatActivity> {
  private final c9.a_2<TicketChatPresenter> presenterProvider;

  public TicketChatActivity_MembersInjector(c9.a_2<TicketChatPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static a_2<TicketChatActivity> create(
      c9.a_2<TicketChatPresenter> presenterProvider) {
    return new TicketChatActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TicketChatActivity instance) {
    // A presenter is fetched from the provider on every injection.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      TicketChatActivity instance, TicketChatPresenter presenter) {
    // Direct field write, which requires the field to be non-private and in this package.
    instance.presenter = presenter;
  }
}
