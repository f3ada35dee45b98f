/*
 * Wires the object graph behind CreateTicketComponent. The builder collects two modules and an
 * AppComponent, and the constructor stores the AppComponent and runs initialize(). initialize()
 * chains providers from the AppComponent's Retrofit instances and error converter, through
 * TicketsModule's service, category and repository factories, up to CreateTicketModule's use cases
 * and presenter. Each module-backed provider is wrapped in DoubleCheck, so it builds its object at
 * most once per component instance. inject() then writes the cached presenter and the
 * AppComponent's session into the activity.
 */
package sd.lemon.tickets.createticket.di;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.tickets.CreateTicketUseCase;
import sd.lemon.tickets.DeliveryTicketCategories;
import sd.lemon.tickets.GetTicketsCategoriesUseCase;
import sd.lemon.tickets.TaxiTicketCategories;
import sd.lemon.tickets.TicketsRetrofitService;
import sd.lemon.tickets.createticket.CreateTicketActivity_MembersInjector;
import sd.lemon.tickets.di.TicketsModule;
import sd.lemon.tickets.di.TicketsModule_ProvideDeliveryTicketCategoriesFactory;
import sd.lemon.tickets.di.TicketsModule_ProvideTaxiTicketCategoriesFactory;
import sd.lemon.tickets.di.TicketsModule_ProvideTicketsRepositoryFactory;
import sd.lemon.tickets.di.TicketsModule_ProvideTicketsRetrofitServiceFactory;

public final class DaggerCreateTicketComponent implements CreateTicketComponent {

    /**
     * Kept after construction because inject() reads session() from it directly on each call,
     * outside the provider chain.
     */
    private final AppComponent appComponent;
    /**
     * These bridge providers call the AppComponent's Retrofit and converter accessors and are not
     * cached, so every get() calls the AppComponent again.
     */
    private javax.inject.Provider<retrofit2.Retrofit> ticketsApiProvider;
    private javax.inject.Provider<retrofit2.Retrofit> taxiApiRx1Provider;
    private javax.inject.Provider<retrofit2.Retrofit> foodApiRetrofitProvider;
    private javax.inject.Provider<retrofit2.Converter<okhttp3.ResponseBody, ApiErrorResponse>>
            responseBodyConverterProvider;
    /**
     * Memoized per component: the service and the two category objects feed the repository factory
     * below.
     */
    private javax.inject.Provider<TicketsRetrofitService> provideTicketsRetrofitServiceProvider;
    private javax.inject.Provider<TaxiTicketCategories> provideTaxiTicketCategoriesProvider;
    private javax.inject.Provider<DeliveryTicketCategories> provideDeliveryTicketCategoriesProvider;

    /**
     * Memoized per component, so one repository instance backs both use cases, and the presenter
     * receives those same two use case instances.
     */
    private javax.inject.Provider<GetTicketsCategoriesUseCase> provideGetTicketsCategoriesUseCaseProvider;
    private javax.inject.Provider<sd.lemon.tickets.TicketsRepository> provideTicketsRepositoryProvider;
    private javax.inject.Provider<CreateTicketUseCase> provideCreateTicketUseCaseProvider;
    private javax.inject.Provider<sd.lemon.tickets.createticket.CreateTicketPresenter>
            provideCreateTicketPresenterProvider;

    /**
     * Private, so instances come only from Builder.build(), which has already filled in default
     * modules and checked the AppComponent.
     */
    private DaggerCreateTicketComponent(
            sd.lemon.tickets.createticket.di.CreateTicketModule createTicketModuleParam,
            TicketsModule ticketsModuleParam, AppComponent appComponentParam) {

        this.appComponent = appComponentParam;
        initialize(createTicketModuleParam, ticketsModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(
            final sd.lemon.tickets.createticket.di.CreateTicketModule createTicketModuleParam,
            final TicketsModule ticketsModuleParam, final AppComponent appComponentParam) {
        // The four bridges are assigned first because the TicketsModule factories below capture
        // them as arguments.
        this.ticketsApiProvider = new AppComponent_TicketsApiProvider(appComponentParam);
        this.taxiApiRx1Provider = new AppComponent_TaxiApiRx1Provider(appComponentParam);
        this.foodApiRetrofitProvider = new AppComponent_FoodApiRetrofitProvider(appComponentParam);
        this.responseBodyConverterProvider =
                new AppComponent_ResponseBodyConverterProvider(appComponentParam);
        // DoubleCheck.provider turns each factory into a thread-safe lazy singleton: the first
        // get() builds the object and later calls return the same one.
        this.provideTicketsRetrofitServiceProvider = dagger.internal.DoubleCheck.provider(
                TicketsModule_ProvideTicketsRetrofitServiceFactory.create(ticketsModuleParam,
                        ticketsApiProvider));
        this.provideTaxiTicketCategoriesProvider = dagger.internal.DoubleCheck.provider(
                TicketsModule_ProvideTaxiTicketCategoriesFactory.create(ticketsModuleParam,
                        taxiApiRx1Provider));
        this.provideDeliveryTicketCategoriesProvider = dagger.internal.DoubleCheck.provider(
                TicketsModule_ProvideDeliveryTicketCategoriesFactory.create(ticketsModuleParam,
                        foodApiRetrofitProvider));
        // Must follow the three providers above, because create() takes their current field
        // values; if the order changed, it would be handed null providers and fail at the first
        // get().
        this.provideTicketsRepositoryProvider = dagger.internal.DoubleCheck.provider(
                TicketsModule_ProvideTicketsRepositoryFactory.create(ticketsModuleParam,
                        provideTicketsRetrofitServiceProvider, provideTaxiTicketCategoriesProvider,
                        provideDeliveryTicketCategoriesProvider, responseBodyConverterProvider));

        // Both use cases take the same memoized repository provider, so they share one
        // TicketsRepository for the life of this component.
        this.provideGetTicketsCategoriesUseCaseProvider = dagger.internal.DoubleCheck.provider(
                sd.lemon.tickets.createticket.di.CreateTicketModule_ProvideGetTicketsCategoriesUseCaseFactory.create(
                        createTicketModuleParam, provideTicketsRepositoryProvider));
        this.provideCreateTicketUseCaseProvider = dagger.internal.DoubleCheck.provider(
                sd.lemon.tickets.createticket.di.CreateTicketModule_ProvideCreateTicketUseCaseFactory.create(
                        createTicketModuleParam, provideTicketsRepositoryProvider));
        // Assigned last because it depends on the two use case providers just built.
        this.provideCreateTicketPresenterProvider = dagger.internal.DoubleCheck.provider(
                sd.lemon.tickets.createticket.di.CreateTicketModule_ProvideCreateTicketPresenterFactory.create(
                        createTicketModuleParam, provideGetTicketsCategoriesUseCaseProvider,
                        provideCreateTicketUseCaseProvider));
    }

    @Override
    public void inject(sd.lemon.tickets.createticket.CreateTicketActivity createTicketActivity) {
        // The activity returned by injectCreateTicketActivity is ignored, since injection works by
        // mutating the instance passed in.
        injectCreateTicketActivity(createTicketActivity);
    }

    private sd.lemon.tickets.createticket.CreateTicketActivity injectCreateTicketActivity(
            sd.lemon.tickets.createticket.CreateTicketActivity instance) {
        // The presenter comes from the memoized provider, so repeated inject() calls on one
        // component give every activity the same presenter object.
        CreateTicketActivity_MembersInjector.injectPresenter(instance,
                provideCreateTicketPresenterProvider.get());
        // The session is read straight from the AppComponent on each injection, and a null session
        // fails here instead of being stored in the activity.
        CreateTicketActivity_MembersInjector.injectSession(instance,
                dagger.internal.Preconditions.checkNotNull(appComponent.session(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Collects the component's inputs. Every setter rejects null at once, while a module left
     * unset lets build() create a default.
     */
    public static final class Builder {
        private sd.lemon.tickets.createticket.di.CreateTicketModule createTicketModuleParam;
        private TicketsModule ticketsModuleParam;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Can be called more than once: unset modules are written back into the builder, so later
         * builds reuse those same module instances while getting fresh memoized providers.
         */
        public sd.lemon.tickets.createticket.di.CreateTicketComponent build() {
            // Both modules fall back to fresh instances when not set; appComponent has no default
            // and goes with AppComponent.class to dagger.internal.Preconditions.a instead.
            if (this.createTicketModuleParam == null) {
                this.createTicketModuleParam =
                        new sd.lemon.tickets.createticket.di.CreateTicketModule();
            }
            if (this.ticketsModuleParam == null) {
                this.ticketsModuleParam = new TicketsModule();
            }
            // Fails when appComponent() was never called, since the AppComponent supplies the
            // Retrofit instances, the converter and the session.
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new sd.lemon.tickets.createticket.di.DaggerCreateTicketComponent(
                    createTicketModuleParam, ticketsModuleParam, appComponent);
        }

        /**
         * Passing a custom module changes how the presenter and use cases are built for this
         * component.
         */
        public Builder createTicketModule(
                sd.lemon.tickets.createticket.di.CreateTicketModule createTicketModule) {
            this.createTicketModuleParam = dagger.internal.Preconditions.checkNotNull(createTicketModule);
            return this;
        }

        public Builder ticketsModule(TicketsModule ticketsModule) {
            this.ticketsModuleParam = dagger.internal.Preconditions.checkNotNull(ticketsModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Adapts AppComponent.ticketsApi() to a Provider so the Retrofit instance can be passed to the
     * TicketsModule service factory; a null result fails at get().
     */
    private static class AppComponent_TicketsApiProvider implements javax.inject.Provider<retrofit2.Retrofit> {
        private final AppComponent appComponent;

        AppComponent_TicketsApiProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public retrofit2.Retrofit get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.ticketsApi(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Feeds the taxi category factory and, like the other bridges, queries the AppComponent again
     * on every get() with no caching of its own.
     */
    private static class AppComponent_TaxiApiRx1Provider implements javax.inject.Provider<retrofit2.Retrofit> {
        private final AppComponent appComponent;

        AppComponent_TaxiApiRx1Provider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public retrofit2.Retrofit get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.taxiApiRx1(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the Retrofit instance consumed by the delivery category factory.
     */
    private static class AppComponent_FoodApiRetrofitProvider
            implements javax.inject.Provider<retrofit2.Retrofit> {
        private final AppComponent appComponent;

        AppComponent_FoodApiRetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public retrofit2.Retrofit get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.foodApiRetrofit(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the error-body converter, which goes straight to the repository factory rather than
     * through a category or service provider.
     */
    private static class AppComponent_ResponseBodyConverterProvider
            implements javax.inject.Provider<retrofit2.Converter<okhttp3.ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        AppComponent_ResponseBodyConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public retrofit2.Converter<okhttp3.ResponseBody, ApiErrorResponse> get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.responseBodyConverter(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
