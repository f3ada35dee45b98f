/*
 * Builds the tickets list screen's object graph with Dagger. Builder gathers two modules and a
 * required AppComponent, initialize links them into a chain of providers, and inject hands the
 * fragment its presenter. The AppComponent supplies three Retrofit instances and an error-body
 * converter. These feed the ticket service, the taxi and delivery category sources and the
 * repository. The repository feeds the active and closed use cases, and those feed the presenter.
 * Every provider made from a module factory is wrapped in DoubleCheck, so each of those objects is
 * built at most once per component instance and then reused.
 */
package sd.lemon.tickets.ticketslist.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.tickets.DeliveryTicketCategories;
import sd.lemon.tickets.GetActiveTicketsUseCase;
import sd.lemon.tickets.GetClosedTicketsUseCase;
import sd.lemon.tickets.TaxiTicketCategories;
import sd.lemon.tickets.TicketsRepository;
import sd.lemon.tickets.TicketsRetrofitService;
import sd.lemon.tickets.di.TicketsModule;
import sd.lemon.tickets.di.TicketsModule_ProvideDeliveryTicketCategoriesFactory;
import sd.lemon.tickets.di.TicketsModule_ProvideTaxiTicketCategoriesFactory;
import sd.lemon.tickets.di.TicketsModule_ProvideTicketsRepositoryFactory;
import sd.lemon.tickets.di.TicketsModule_ProvideTicketsRetrofitServiceFactory;
import sd.lemon.tickets.ticketslist.TicketsListFragment;
import sd.lemon.tickets.ticketslist.TicketsListFragment_MembersInjector;
import sd.lemon.tickets.ticketslist.TicketsListPresenter;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerTicketsListComponent implements TicketsListComponent {

  /**
   * Root of the graph, and memoized, so repeated inject calls on one component give every fragment
   * the same presenter.
   */
  private Provider<TicketsListPresenter> provideTicketsListPresenterProvider;

  private Provider<GetActiveTicketsUseCase> provideGetActiveTicketsUseCaseProvider;

  private Provider<TicketsRepository> provideTicketsRepositoryProvider;

  private Provider<TicketsRetrofitService> provideTicketsRetrofitServiceProvider;

  /**
   * Assigned inline inside initialize's factory calls; like the other two Retrofit fields, it
   * holds an uncached adapter over the AppComponent.
   */
  private Provider<Retrofit> ticketsApiProvider;

  private Provider<TaxiTicketCategories> provideTaxiTicketCategoriesProvider;

  private Provider<Retrofit> taxiApiRx1Provider;

  private Provider<DeliveryTicketCategories> provideDeliveryTicketCategoriesProvider;

  private Provider<Retrofit> foodApiRetrofitProvider;

  /**
   * Uncached, so every get asks the AppComponent's responseBodyConverter() again.
   */
  private Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;

  private Provider<GetClosedTicketsUseCase> provideGetClosedTicketsUseCaseProvider;

  /**
   * Private, so the only way in is Builder.build, which has already defaulted the modules and
   * checked that appComponent is set.
   */
  private DaggerTicketsListComponent(
      TicketsListModule ticketsListModuleParam,
      TicketsModule ticketsModuleParam,
      AppComponent appComponentParam) {

    initialize(ticketsListModuleParam, ticketsModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final TicketsListModule ticketsListModuleParam,
      final TicketsModule ticketsModuleParam,
      final AppComponent appComponentParam) {

    // Order matters: each provider field is assigned before a later factory receives it, because
    // factories keep the Provider reference they are given, as the factories in this package do.
    // Nothing is built yet; DoubleCheck defers each factory call until the first get.
    this.provideTicketsRetrofitServiceProvider =
        DoubleCheck.provider(
            TicketsModule_ProvideTicketsRetrofitServiceFactory.create(
                ticketsModuleParam,
                this.ticketsApiProvider = new AppComponentTicketsApi(appComponentParam)));

    this.provideTaxiTicketCategoriesProvider =
        DoubleCheck.provider(
            TicketsModule_ProvideTaxiTicketCategoriesFactory.create(
                ticketsModuleParam,
                this.taxiApiRx1Provider = new AppComponentTaxiApiRx1(appComponentParam)));

    this.provideDeliveryTicketCategoriesProvider =
        DoubleCheck.provider(
            TicketsModule_ProvideDeliveryTicketCategoriesFactory.create(
                ticketsModuleParam,
                this.foodApiRetrofitProvider = new AppComponentFoodApiRetrofit(appComponentParam)));

    this.responseBodyConverterProvider =
        new AppComponentResponseBodyConverter(appComponentParam);

    // The repository needs all four providers assigned above, so it must come after them.
    this.provideTicketsRepositoryProvider =
        DoubleCheck.provider(
            TicketsModule_ProvideTicketsRepositoryFactory.create(
                ticketsModuleParam,
                provideTicketsRetrofitServiceProvider,
                provideTaxiTicketCategoriesProvider,
                provideDeliveryTicketCategoriesProvider,
                responseBodyConverterProvider));

    // Both use cases share this memoized repository provider, so they receive the same repository
    // instance.
    this.provideGetActiveTicketsUseCaseProvider =
        DoubleCheck.provider(
            TicketsListModule_ProvideGetActiveTicketsUseCaseFactory.create(
                ticketsListModuleParam, provideTicketsRepositoryProvider));

    this.provideGetClosedTicketsUseCaseProvider =
        DoubleCheck.provider(
            TicketsListModule_ProvideGetClosedTicketsUseCaseFactory.create(
                ticketsListModuleParam, provideTicketsRepositoryProvider));

    // The first get here triggers the whole chain: the presenter, then the active and closed use
    // cases, then the repository and its inputs.
    this.provideTicketsListPresenterProvider =
        DoubleCheck.provider(
            TicketsListModule_ProvideTicketsListPresenterFactory.create(
                ticketsListModuleParam,
                provideGetActiveTicketsUseCaseProvider,
                provideGetClosedTicketsUseCaseProvider));
  }

  @Override
  public void inject(TicketsListFragment mFragment) {
    injectTicketsListFragment(mFragment);
  }

  /**
   * Each inject reads the presenter provider. The first read builds the whole chain, and later
   * reads on this component return the cached presenter. The instance is returned, but inject
   * discards it.
   */
  private TicketsListFragment injectTicketsListFragment(TicketsListFragment instance) {
    TicketsListFragment_MembersInjector.injectPresenter(
        instance, provideTicketsListPresenterProvider.get());
    return instance;
  }

  /**
   * Collects the inputs. Only appComponent is mandatory; each module falls back to a fresh default
   * instance.
   */
  public static final class Builder {
    private TicketsListModule ticketsListModule;

    private TicketsModule ticketsModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Example: builder().appComponent(app).build() gets a new TicketsListModule and TicketsModule.
     * Calling builder().build() without appComponent throws before any component is created.
     */
    public TicketsListComponent build() {
      if (ticketsListModule == null) {
        this.ticketsListModule = new TicketsListModule();
      }
      if (ticketsModule == null) {
        this.ticketsModule = new TicketsModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerTicketsListComponent(ticketsListModule, ticketsModule, appComponent);
    }

    /**
     * Setters reject null at once via checkNotNull, so passing null fails here instead of being
     * replaced by a default in build.
     */
    public Builder ticketsListModule(TicketsListModule ticketsListModule) {
      this.ticketsListModule = Preconditions.checkNotNull(ticketsListModule);
      return this;
    }

    public Builder ticketsModule(TicketsModule ticketsModule) {
      this.ticketsModule = Preconditions.checkNotNull(ticketsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts the AppComponent's ticketsApi() accessor to a Provider. It holds no cache, so each get
   * calls the accessor again and throws if it returns null.
   */
  private static class AppComponentTicketsApi implements Provider<Retrofit> {
    private final AppComponent appComponent;

    AppComponentTicketsApi(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          appComponent.ticketsApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for taxiApiRx1(), which feeds the taxi ticket categories provider.
   */
  private static class AppComponentTaxiApiRx1 implements Provider<Retrofit> {
    private final AppComponent appComponent;

    AppComponentTaxiApiRx1(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for foodApiRetrofit(), which feeds the delivery ticket categories provider.
   */
  private static class AppComponentFoodApiRetrofit implements Provider<Retrofit> {
    private final AppComponent appComponent;

    AppComponentFoodApiRetrofit(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          appComponent.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for responseBodyConverter(), which supplies the converter the repository receives
   * for ApiErrorResponse bodies.
   */
  private static class AppComponentResponseBodyConverter
      implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    AppComponentResponseBodyConverter(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return Preconditions.checkNotNull(
          appComponent.responseBodyConverter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
