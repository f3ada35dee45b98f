/*
 * Builds the object graph for the taxi main screen from a MainActivityModule and an AppComponent,
 * then fills a MainActivity with an order presenter, a session and an api config. The constructor
 * wires every provider once in initialize, but no graph object is built until a provider's get
 * runs. Retrofit, the converter, the session and the asset manager come from the AppComponent
 * through small adapter classes. Objects built by the module are wrapped in DoubleCheck, so each
 * is made at most once per component, and inject starts the chain by asking for the presenter.
 */
package order.di;

import android.content.res.AssetManager;

import app.config2.Session;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.order.CancelOrderUseCase;
import sd.lemon.domain.order.CreateOrderUseCase;
import sd.lemon.domain.order.GetCancelReasonsUseCase;
import sd.lemon.domain.order.GetCurrentOrdersUseCase;
import sd.lemon.domain.order.GetNotRatedOrderUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.domain.order.ReorderUseCase;
import sd.lemon.taxi.main.MainActivity;
import sd.lemon.taxi.main.MainActivity_MembersInjector;
import sd.lemon.taxi.main.OrderPresenter;
import sd.lemon.taxi.main.OrderView;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * Kept for injectMainActivity, which reads the session and api config straight from it rather
   * than through sessionProvider.
   */
  private final AppComponent appComponent;

  private Provider<OrderView> providePresenterProvider;

  private Provider<Retrofit> taxiApiRx2Provider;

  private Provider<OrdersRetrofitService> provideOrdersRetrofitServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;

  /**
   * Shared by all seven use-case factories, so within one component they all receive the same
   * cached repository.
   */
  private Provider<OrdersRepository> provideOrdersProvider;

  private Provider<CreateOrderUseCase> provideCreateOrderUseCaseProvider;

  private Provider<GetOrderByIdUseCase> provideOrderByIdUseCaseProvider;

  private Provider<GetNotRatedOrderUseCase> provideNotRatedOrderUseCaseProvider;

  private Provider<CancelOrderUseCase> provideCancelOrderUseCaseProvider;

  private Provider<ReorderUseCase> provideReorderUseCaseProvider;

  private Provider<GetCancelReasonsUseCase> provideCancelReasonsUseCaseProvider;

  private Provider<GetCurrentOrdersUseCase> provideCurrentOrdersUseCaseProvider;

  private Provider<Session> sessionProvider;

  private Provider<AssetManager> provideAssetManagerProvider;

  private Provider<OrderPresenter> provideMainScreenProvider;

  private DaggerMainActivityComponent(
      MainActivityModule mainActivityModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(mainActivityModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final MainActivityModule mainActivityModuleParam, final AppComponent appComponentParam) {
    // Order matters: each provider is passed by its current field value, so it must be assigned
    // before any later factory takes it as an argument, or that factory would hold null.
    this.providePresenterProvider =
        DoubleCheck.provider(MainPresenterFactory.create(mainActivityModuleParam));
    // Not wrapped in DoubleCheck, so every get asks the AppComponent again; the converter, session
    // and asset-manager providers below behave the same.
    this.taxiApiRx2Provider = new RetrofitProvider(appComponentParam);
    // DoubleCheck memoizes: the first get runs the factory, later gets return that same service,
    // and concurrent first calls are guarded by locking.
    this.provideOrdersRetrofitServiceProvider =
        DoubleCheck.provider(
            OrdersRetrofitServiceFactory.create(mainActivityModuleParam, taxiApiRx2Provider));
    this.responseBodyConverterProvider = new ConverterProvider(appComponentParam);
    this.provideOrdersProvider =
        DoubleCheck.provider(
            OrdersRepositoryFactory.create(
                mainActivityModuleParam,
                provideOrdersRetrofitServiceProvider,
                responseBodyConverterProvider));
    this.provideCreateOrderUseCaseProvider =
        DoubleCheck.provider(
            CreateOrderUseCaseFactory.create(mainActivityModuleParam, provideOrdersProvider));
    this.provideOrderByIdUseCaseProvider =
        DoubleCheck.provider(
            OrderByIdUseCaseFactory.create(mainActivityModuleParam, provideOrdersProvider));
    this.provideNotRatedOrderUseCaseProvider =
        DoubleCheck.provider(
            NotRatedOrderUseCaseFactory.create(mainActivityModuleParam, provideOrdersProvider));
    this.provideCancelOrderUseCaseProvider =
        DoubleCheck.provider(
            CancelOrderUseCaseFactory.create(mainActivityModuleParam, provideOrdersProvider));
    this.provideReorderUseCaseProvider =
        DoubleCheck.provider(
            ReorderUseCaseFactory.create(mainActivityModuleParam, provideOrdersProvider));
    this.provideCancelReasonsUseCaseProvider =
        DoubleCheck.provider(
            CancelReasonsUseCaseFactory.create(mainActivityModuleParam, provideOrdersProvider));
    this.provideCurrentOrdersUseCaseProvider =
        DoubleCheck.provider(
            CurrentOrdersUseCaseFactory.create(mainActivityModuleParam, provideOrdersProvider));
    this.sessionProvider = new SessionProvider(appComponentParam);
    this.provideAssetManagerProvider = new AssetManagerProvider(appComponentParam);
    // Arguments follow the parameter order of the module's provideMainScreen: the view, the seven
    // use cases, then the session and the asset manager.
    this.provideMainScreenProvider =
        DoubleCheck.provider(
            MainScreenFactory.create(
                mainActivityModuleParam,
                providePresenterProvider,
                provideCreateOrderUseCaseProvider,
                provideOrderByIdUseCaseProvider,
                provideNotRatedOrderUseCaseProvider,
                provideCancelOrderUseCaseProvider,
                provideReorderUseCaseProvider,
                provideCancelReasonsUseCaseProvider,
                provideCurrentOrdersUseCaseProvider,
                sessionProvider,
                provideAssetManagerProvider));
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // The presenter provider is a DoubleCheck, so repeated injects through one component hand the
    // same presenter to each activity.
    MainActivity_MembersInjector.injectPresenter(
        instance, provideMainScreenProvider.get());
    // Session and api config are read from the AppComponent on each inject, and a null from either
    // throws NullPointerException with the given message.
    MainActivity_MembersInjector.injectSession(
        instance,
        Preconditions.checkNotNull(
            appComponent.session(),
            "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectApiConfig(
        instance,
        Preconditions.checkNotNull(
            appComponent.api(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public MainActivity inject(MainActivity activity) {
    return injectMainActivity(activity);
  }

  /**
   * Both the module and the AppComponent are required: the setters reject null, and build throws
   * IllegalStateException if either was never set.
   */
  public static final class Builder {
    private MainActivityModule mainActivityModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder mainActivityModule(MainActivityModule mainActivityModule) {
      this.mainActivityModule = Preconditions.checkNotNull(mainActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MainActivityComponent build() {
      Preconditions.checkBuilderRequirement(mainActivityModule, MainActivityModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMainActivityComponent(mainActivityModule, appComponent);
    }
  }

  /**
   * Adapts the AppComponent's taxiApiRx1 Retrofit into a Provider and rejects a null result; the
   * three classes below do the same for the converter, the session and the asset manager.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      Retrofit provided = appComponent.taxiApiRx1();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConverterProvider
      implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      Converter<ResponseBody, ApiErrorResponse> provided = appComponent.responseBodyConverter();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionProvider implements Provider<Session> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Session get() {
      Session provided = appComponent.session();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AssetManagerProvider implements Provider<AssetManager> {
    private final AppComponent appComponent;

    AssetManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AssetManager get() {
      AssetManager provided = appComponent.assetManager();
      return Preconditions.checkNotNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }
}
