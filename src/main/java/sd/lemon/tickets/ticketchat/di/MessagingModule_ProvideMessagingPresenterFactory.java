/*
 * Adapts MessagingModule.provideMessagingPresenter to the Provider interface. It holds one
 * provider per constructor argument of the presenter, and on each get() it resolves all four and
 * passes them to the static helper. The component wraps this factory in DoubleCheck, so in
 * practice it runs once per component and the use cases it pulls are the shared cached ones.
 */
package sd.lemon.tickets.ticketchat.di;

import app.config2.Session;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import sd.lemon.tickets.GetMessagesUseCase;
import sd.lemon.tickets.ReadTicketUseCase;
import sd.lemon.tickets.SendMessageUseCase;
import sd.lemon.tickets.ticketchat.TicketChatPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessagingModule_ProvideMessagingPresenterFactory implements Provider<TicketChatPresenter> {
  private final MessagingModule module;

  private final Provider<GetMessagesUseCase> getMessagesUseCaseProvider;

  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

  private final Provider<ReadTicketUseCase> readTicketUseCaseProvider;

  private final Provider<Session> sessionProvider;

  public MessagingModule_ProvideMessagingPresenterFactory(MessagingModule module,
      Provider<GetMessagesUseCase> getMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<ReadTicketUseCase> readTicketUseCaseProvider,
      Provider<Session> sessionProvider) {
    this.module = module;
    this.getMessagesUseCaseProvider = getMessagesUseCaseProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.readTicketUseCaseProvider = readTicketUseCaseProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MessagingModule_ProvideMessagingPresenterFactory create(MessagingModule module,
      Provider<GetMessagesUseCase> getMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<ReadTicketUseCase> readTicketUseCaseProvider,
      Provider<Session> sessionProvider) {
    return new MessagingModule_ProvideMessagingPresenterFactory(module, getMessagesUseCaseProvider, sendMessageUseCaseProvider, readTicketUseCaseProvider, sessionProvider);
  }

  // Usable without a factory instance when the four dependencies are already in hand. A null
  // presenter from the module fails at once with NullPointerException carrying the fixed message.
  public static TicketChatPresenter provideMessagingPresenter(MessagingModule instance,
      GetMessagesUseCase getMessagesUseCase, SendMessageUseCase sendMessageUseCase,
      ReadTicketUseCase readTicketUseCase, Session session) {
    return Preconditions.checkNotNull(instance.provideMessagingPresenter(getMessagesUseCase, sendMessageUseCase, readTicketUseCase, session), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TicketChatPresenter get() {
    // The providers are resolved left to right: get messages, send message, read ticket, then
    // session. A failure in an earlier one stops the later ones from being asked. Without the
    // DoubleCheck wrapper, every call would build a new presenter.
    return provideMessagingPresenter(module, getMessagesUseCaseProvider.get(), sendMessageUseCaseProvider.get(), readTicketUseCaseProvider.get(), sessionProvider.get());
  }
}
