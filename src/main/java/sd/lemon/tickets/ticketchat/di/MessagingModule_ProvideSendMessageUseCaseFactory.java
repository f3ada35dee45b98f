/*
 * Adapts MessagingModule.provideSendMessageUseCase to the Provider interface so the component can
 * wrap it in a caching provider. Each get() pulls a repository and delegates to the static helper.
 */
package sd.lemon.tickets.ticketchat.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import sd.lemon.tickets.SendMessageUseCase;
import sd.lemon.tickets.TicketsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessagingModule_ProvideSendMessageUseCaseFactory implements Provider<SendMessageUseCase> {
  private final MessagingModule module;

  private final Provider<TicketsRepository> clientsTicketsRepositoryProvider;

  public MessagingModule_ProvideSendMessageUseCaseFactory(MessagingModule module,
      Provider<TicketsRepository> clientsTicketsRepositoryProvider) {
    this.module = module;
    this.clientsTicketsRepositoryProvider = clientsTicketsRepositoryProvider;
  }

  public static MessagingModule_ProvideSendMessageUseCaseFactory create(MessagingModule module,
      Provider<TicketsRepository> clientsTicketsRepositoryProvider) {
    return new MessagingModule_ProvideSendMessageUseCaseFactory(module, clientsTicketsRepositoryProvider);
  }

  // Lets a caller that already holds a module and repository build the use case without a factory.
  // A null result from the module fails at once with NullPointerException.
  public static SendMessageUseCase provideSendMessageUseCase(MessagingModule instance,
      TicketsRepository clientsTicketsRepository) {
    return Preconditions.checkNotNull(instance.provideSendMessageUseCase(clientsTicketsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SendMessageUseCase get() {
    // Not cached here: each call asks the repository provider again and builds a new use case.
    // Reuse comes from the DoubleCheck wrapper in the component.
    return provideSendMessageUseCase(module, clientsTicketsRepositoryProvider.get());
  }
}
