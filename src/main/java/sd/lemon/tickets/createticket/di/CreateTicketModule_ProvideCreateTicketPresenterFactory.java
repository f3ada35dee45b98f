/*
 * Adapts CreateTicketModule's presenter method to a javax.inject.Provider. get() pulls one
 * categories use case and one create use case from the providers it holds, passes them to the
 * module in that order, and returns the presenter. The static create() builds the provider. The
 * static provideCreateTicketPresenter() invokes the module method on a given module and turns a
 * null result into a failure.
 */
package sd.lemon.tickets.createticket.di;

public final class CreateTicketModule_ProvideCreateTicketPresenterFactory implements javax.inject.Provider<sd.lemon.tickets.createticket.CreateTicketPresenter> {
    private final sd.lemon.tickets.createticket.di.CreateTicketModule module;
    private final javax.inject.Provider<sd.lemon.tickets.GetTicketsCategoriesUseCase> getTicketsCategoriesUseCaseProvider;
    private final javax.inject.Provider<sd.lemon.tickets.CreateTicketUseCase> createTicketUseCaseProvider;

    public CreateTicketModule_ProvideCreateTicketPresenterFactory(sd.lemon.tickets.createticket.di.CreateTicketModule module, javax.inject.Provider<sd.lemon.tickets.GetTicketsCategoriesUseCase> getTicketsCategoriesUseCaseProvider, javax.inject.Provider<sd.lemon.tickets.CreateTicketUseCase> createTicketUseCaseProvider) {
        this.module = module;
        this.getTicketsCategoriesUseCaseProvider = getTicketsCategoriesUseCaseProvider;
        this.createTicketUseCaseProvider = createTicketUseCaseProvider;
    }

    @Override
    public sd.lemon.tickets.createticket.CreateTicketPresenter get() {
        // Both providers are asked again on every call, so whether the use cases are shared
        // depends on them; the component wraps them in DoubleCheck so each is built only once.
        return provideCreateTicketPresenter(module, getTicketsCategoriesUseCaseProvider.get(), createTicketUseCaseProvider.get());
    }

    public static sd.lemon.tickets.createticket.di.CreateTicketModule_ProvideCreateTicketPresenterFactory create(sd.lemon.tickets.createticket.di.CreateTicketModule module, javax.inject.Provider<sd.lemon.tickets.GetTicketsCategoriesUseCase> getTicketsCategoriesUseCaseProvider, javax.inject.Provider<sd.lemon.tickets.CreateTicketUseCase> createTicketUseCaseProvider) {
        return new sd.lemon.tickets.createticket.di.CreateTicketModule_ProvideCreateTicketPresenterFactory(module, getTicketsCategoriesUseCaseProvider, createTicketUseCaseProvider);
    }

    public static sd.lemon.tickets.createticket.CreateTicketPresenter provideCreateTicketPresenter(sd.lemon.tickets.createticket.di.CreateTicketModule instance, sd.lemon.tickets.GetTicketsCategoriesUseCase gtcuc, sd.lemon.tickets.CreateTicketUseCase ctuc) {
        // A null from the module throws here with the message below instead of reaching the
        // activity.
        return dagger.internal.Preconditions.checkNotNull(instance.provideCreateTicketPresenter(gtcuc, ctuc), "Cannot return null from a non-@Nullable @Provides method");
    }
}
