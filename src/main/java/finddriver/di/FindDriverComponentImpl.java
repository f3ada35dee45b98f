/*
 * Wires the find-driver screen's object graph. A Builder takes a FindDriverModule and an
 * AppComponent, the constructor builds a chain of providers once, and inject() pulls the presenter
 * from that chain into a fragment, together with a locale utility from the AppComponent. Objects
 * the module creates are wrapped in DoubleCheck, so each is made once per component. Retrofit, the
 * error converter and Session are instead read from the AppComponent on every request. In
 * initialize, each provider must be built after the providers it takes.
 */
package finddriver.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.driver.DriversRetrofitService;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetDriverLocationUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.taxi.finddriver.FindDriverFragment;
import sd.lemon.taxi.finddriver.FindDriverFragmentMembersInjector;
import sd.lemon.taxi.finddriver.FindDriverPresenter;
import sd.lemon.taxi.finddriver.FindDriverView;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class FindDriverComponentImpl implements FindDriverComponent {
  /**
   * These fields are filled once by initialize and are only read afterwards. They are not final
   * because they are assigned in a method rather than directly in the constructor.
   */
  private Provider<FindDriverView> viewProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<OrdersRetrofitService> ordersRetrofitServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private Provider<OrdersRepository> ordersRepositoryProvider;

  private Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider;

  private Provider<DriversRetrofitService> driversRetrofitServiceProvider;

  private Provider<DriversRepository> driversRepositoryProvider;

  private Provider<GetDriverLocationUseCase> getDriverLocationUseCaseProvider;

  private Provider<Session> sessionProvider;

  private Provider<FindDriverPresenter> presenterProvider;

  /**
   * Kept for inject(), which reads localeUtil from it on each injection rather than through a
   * provider.
   */
  private final AppComponent appComponent;

  private FindDriverComponentImpl(FindDriverModule findDriverModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    // initialize must run before any inject call. It is private and called only here, so a built
    // component is always fully wired.
    initialize(findDriverModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FindDriverModule findDriverModuleParam,
      final AppComponent appComponentParam) {
    // DoubleCheck.provider memoizes: the first get() calls the factory, and later calls return the
    // same object. As a result, the view, services, repositories, use cases and presenter each
    // exist once per component.
    this.viewProvider = DoubleCheck.provider(FindDriverViewFactory.create(findDriverModuleParam));
    // This provider is not memoized, so every get() calls appComponent.taxiApiRx1() again. The
    // DoubleCheck-wrapped services that use it ask for Retrofit only once each.
    this.retrofitProvider = new RetrofitProvider(appComponentParam);
    this.ordersRetrofitServiceProvider = DoubleCheck.provider(OrdersRetrofitServiceFactory.create(findDriverModuleParam, retrofitProvider));
    // This one converter provider feeds both ordersRepositoryProvider and
    // driversRepositoryProvider, so both repositories receive whatever converter the AppComponent
    // returns at the time each is built.
    this.converterProvider = new ConverterProvider(appComponentParam);
    this.ordersRepositoryProvider = DoubleCheck.provider(OrdersRepositoryFactory.create(findDriverModuleParam, ordersRetrofitServiceProvider, converterProvider));
    this.getOrderByIdUseCaseProvider = DoubleCheck.provider(GetOrderByIdUseCaseFactory.create(findDriverModuleParam, ordersRepositoryProvider));
    this.driversRetrofitServiceProvider = DoubleCheck.provider(DriversRetrofitServiceFactory.create(findDriverModuleParam, retrofitProvider));
    this.driversRepositoryProvider = DoubleCheck.provider(DriversRepositoryFactory.create(findDriverModuleParam, driversRetrofitServiceProvider, converterProvider));
    this.getDriverLocationUseCaseProvider = DoubleCheck.provider(GetDriverLocationUseCaseFactory.create(findDriverModuleParam, driversRepositoryProvider));
    this.sessionProvider = new SessionProvider(appComponentParam);
    // Built last because it needs the view, both use-case providers and sessionProvider. Moved
    // earlier, it would receive fields that are still null, and its first get() would fail.
    this.presenterProvider = DoubleCheck.provider(FindDriverPresenterFactory.create(findDriverModuleParam, viewProvider, getOrderByIdUseCaseProvider, getDriverLocationUseCaseProvider, sessionProvider));
  }

  private FindDriverFragment injectFindDriverFragment(FindDriverFragment instance) {
    // The presenter comes from a memoized provider, so two fragments injected through one
    // component share the same presenter. localeUtil is read fresh for each injection and is
    // rejected if null.
    FindDriverFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    FindDriverFragmentMembersInjector.injectDependency(instance, Preconditions.checkNotNull(appComponent.localeUtil(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public FindDriverFragment inject(FindDriverFragment findDriverFragment) {
    // Returns the same fragment instance it was given, now with its members set.
    return injectFindDriverFragment(findDriverFragment);
  }

  /**
   * Both setters reject null immediately. build() then fails if either setter was never called,
   * naming the missing type in the error.
   */
  public static final class Builder {
    private FindDriverModule findDriverModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder findDriverModule(FindDriverModule findDriverModuleParam) {
      this.findDriverModule = Preconditions.checkNotNull(findDriverModuleParam);
      return this;
    }

    public Builder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    /**
     * Every call makes a new component with its own set of memoized objects.
     */
    public FindDriverComponent build() {
      Preconditions.checkBuilderRequirement(findDriverModule, FindDriverModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new FindDriverComponentImpl(findDriverModule, appComponent);
    }
  }

  /**
   * Adapts an AppComponent method into a Provider. Each get() calls the method again and throws a
   * NullPointerException if it returns null; ConverterProvider and SessionProvider below follow
   * the same pattern.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements Provider<Session> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Session get() {
      return Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
