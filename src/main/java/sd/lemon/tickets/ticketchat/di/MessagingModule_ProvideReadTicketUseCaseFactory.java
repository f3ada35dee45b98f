/*
 * Adapts MessagingModule.provideReadTicketUseCase to the Provider interface so the component can
 * wrap it in a caching provider. Each get() pulls a repository and delegates to the static helper.
 */
package sd.lemon.tickets.ticketchat.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import sd.lemon.tickets.ReadTicketUseCase;
import sd.lemon.tickets.TicketsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessagingModule_ProvideReadTicketUseCaseFactory implements Provider<ReadTicketUseCase> {
  private final MessagingModule module;

  private final Provider<TicketsRepository> clientsTicketsRepositoryProvider;

  public MessagingModule_ProvideReadTicketUseCaseFactory(MessagingModule module,
      Provider<TicketsRepository> clientsTicketsRepositoryProvider) {
    this.module = module;
    this.clientsTicketsRepositoryProvider = clientsTicketsRepositoryProvider;
  }

  public static MessagingModule_ProvideReadTicketUseCaseFactory create(MessagingModule module,
      Provider<TicketsRepository> clientsTicketsRepositoryProvider) {
    return new MessagingModule_ProvideReadTicketUseCaseFactory(module, clientsTicketsRepositoryProvider);
  }

  // Lets a caller that already holds a module and repository build the use case without a factory.
  // A null result from the module fails at once with NullPointerException.
  public static ReadTicketUseCase provideReadTicketUseCase(MessagingModule instance,
      TicketsRepository clientsTicketsRepository) {
    return Preconditions.checkNotNull(instance.provideReadTicketUseCase(clientsTicketsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ReadTicketUseCase get() {
    // Not cached here: each call asks the repository provider again and builds a new use case.
    // Reuse comes from the DoubleCheck wrapper in the component.
    return provideReadTicketUseCase(module, clientsTicketsRepositoryProvider.get());
  }
}
