/*
 * Wraps CreateTicketModule's create-use-case method as a javax.inject.Provider, holding the module
 * and a TicketsRepository provider. get() fetches a repository and hands it to the module. The
 * static provideCreateTicketUseCase() makes the same call on a given module and repository and
 * fails on a null result.
 */
package sd.lemon.tickets.createticket.di;

public final class CreateTicketModule_ProvideCreateTicketUseCaseFactory implements javax.inject.Provider<sd.lemon.tickets.CreateTicketUseCase> {
    private final sd.lemon.tickets.createticket.di.CreateTicketModule module;
    private final javax.inject.Provider<sd.lemon.tickets.TicketsRepository> repositoryProvider;

    public CreateTicketModule_ProvideCreateTicketUseCaseFactory(sd.lemon.tickets.createticket.di.CreateTicketModule module, javax.inject.Provider<sd.lemon.tickets.TicketsRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public sd.lemon.tickets.CreateTicketUseCase get() {
        // The module builds a new use case on each call, so repeated get() calls return distinct
        // objects unless the caller caches this provider.
        return provideCreateTicketUseCase(module, repositoryProvider.get());
    }

    public static sd.lemon.tickets.createticket.di.CreateTicketModule_ProvideCreateTicketUseCaseFactory create(sd.lemon.tickets.createticket.di.CreateTicketModule module, javax.inject.Provider<sd.lemon.tickets.TicketsRepository> repositoryProvider) {
        return new sd.lemon.tickets.createticket.di.CreateTicketModule_ProvideCreateTicketUseCaseFactory(module, repositoryProvider);
    }

    public static sd.lemon.tickets.CreateTicketUseCase provideCreateTicketUseCase(sd.lemon.tickets.createticket.di.CreateTicketModule instance, sd.lemon.tickets.TicketsRepository repository) {
        // Used by get() above; a null from the module throws instead of being returned.
        return dagger.internal.Preconditions.checkNotNull(instance.provideCreateTicketUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
