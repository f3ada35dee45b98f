/*
 * Exposes CreateTicketModule's categories use case through a javax.inject.Provider, storing the
 * module and a repository provider. get() asks for a TicketsRepository and passes it to the
 * module. The static provideGetTicketsCategoriesUseCase() performs that same module call for any
 * given module and repository, rejecting a null result.
 */
package sd.lemon.tickets.createticket.di;

public final class CreateTicketModule_ProvideGetTicketsCategoriesUseCaseFactory implements javax.inject.Provider<sd.lemon.tickets.GetTicketsCategoriesUseCase> {
    private final sd.lemon.tickets.createticket.di.CreateTicketModule module;
    private final javax.inject.Provider<sd.lemon.tickets.TicketsRepository> repositoryProvider;

    public CreateTicketModule_ProvideGetTicketsCategoriesUseCaseFactory(sd.lemon.tickets.createticket.di.CreateTicketModule module, javax.inject.Provider<sd.lemon.tickets.TicketsRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public sd.lemon.tickets.GetTicketsCategoriesUseCase get() {
        // A fresh repository lookup and a new use case come with every call; the component caches
        // this provider with DoubleCheck so only one use case is built per component.
        return provideGetTicketsCategoriesUseCase(module, repositoryProvider.get());
    }

    public static sd.lemon.tickets.createticket.di.CreateTicketModule_ProvideGetTicketsCategoriesUseCaseFactory create(sd.lemon.tickets.createticket.di.CreateTicketModule module, javax.inject.Provider<sd.lemon.tickets.TicketsRepository> repositoryProvider) {
        return new sd.lemon.tickets.createticket.di.CreateTicketModule_ProvideGetTicketsCategoriesUseCaseFactory(module, repositoryProvider);
    }

    public static sd.lemon.tickets.GetTicketsCategoriesUseCase provideGetTicketsCategoriesUseCase(sd.lemon.tickets.createticket.di.CreateTicketModule instance, sd.lemon.tickets.TicketsRepository repository) {
        // The null check here is the only guard on the module's return value.
        return dagger.internal.Preconditions.checkNotNull(instance.provideGetTicketsCategoriesUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
