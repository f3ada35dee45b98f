/*
 * Builds one dependency graph from module objects and hands its pieces out through the
 * AppComponent getters. The Builder gathers modules, insists on an AppModule and fills in default
 * retrofit, Rx, Rx2 and socket modules. The constructor then calls initialize, which wraps every
 * factory in a DoubleCheck provider, so each object is created on its first get() and reused after
 * that. Data runs from the application and context through preferences, locale and session into
 * interceptors, one shared OkHttpClient, ten Retrofit instances and the sockets. Scheduler getters
 * skip providers and call module methods each time.
 */
package sd.lemon.app.di;

import android.content.Context;
import android.content.res.AssetManager;

import analytics.CrashReporter;
import analytics.LocaleManager;
import analytics.NoopLogger;
import analytics.PhoneNumberValidator;
import analytics.PreferencesManager;

import app.config2.ApiConfig;
import app.config2.Session;
import app.notifications.LocalNotificationsManager;

import javax.inject.Provider;

import cart.CartManager;

import com.google.gson.Gson;

import io.reactivex.Scheduler;

import io.socket.client.Socket;

import data.DataPreferenceUtil;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.LemonApp;
import sd.lemon.app.LemonAppMembersInjector;
import sd.lemon.app.di.rxjava2.Rx2Module;
import sd.lemon.app.di.rxjava2.Rx2Module_ProvideSubscribeOnSchedulerRx2Factory;
import sd.lemon.app.di.rxjava2.Rx2Module_ProvideUISchedulerRx2Factory;
import sd.lemon.app.di.socket.MessagingSocket;
import sd.lemon.app.di.socket.SocketManager;
import sd.lemon.app.di.socket.SocketModule;
import sd.lemon.app.di.socket.SocketModule_ProvideMessagingSocketFactory;
import sd.lemon.app.di.socket.SocketModule_ProvideSocketFactory;
import sd.lemon.app.di.socket.SocketModule_ProvideSocketManagerFactory;
import sd.lemon.commons.AppVersionInfoHeaderInterceptor;
import sd.lemon.commons.AuthHeaderInterceptor;
import sd.lemon.domain.ApiErrorResponse;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Each instance owns its own cached providers, so two components built separately share no
 * objects. Repeated getter calls on one component return the same cached instance for every
 * provider-backed dependency.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * This module is kept as a field, unlike most modules, because uiThread and ioThread call into
   * it on every request instead of going through a provider.
   */
  private final RxModule rxModule;

  /**
   * uiThreadRx2 and ioThreadRx2 read this field on each call; it is set once in the constructor
   * from the builder.
   */
  private final Rx2Module rx2Module;

  /**
   * This is the cached application instance. The locale, preference and data preference providers
   * all receive this provider, so they see the same object.
   */
  private Provider<LemonApp> provideLemonAppProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<LocaleManager> provideLocaleUtilProvider;

  private Provider<AssetManager> provideAssetManagerProvider;

  private Provider<Gson> provideGsonProvider;

  /**
   * The config is built from the application context. Every Retrofit provider and the socket
   * provider take this provider, so all of them read one ApiConfig.
   */
  private Provider<ApiConfig> provideApiEndpointProvider;

  private Provider<PreferencesManager> providePreferenceUtilProvider;

  private Provider<DataPreferenceUtil> provideDataPreferenceUtilProvider;

  /**
   * The session depends on the preference and locale providers. The auth header interceptor and
   * the socket both read it through this one cached instance.
   */
  private Provider<Session> provideSessionProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<Interceptor> provideInterceptorProvider;

  private Provider<AuthHeaderInterceptor> provideAuthHeaderInterceptorProvider;

  private Provider<AppVersionInfoHeaderInterceptor> provideAppVersionInfoHeaderInterceptorProvider;

  /**
   * One client carries the logging, locale, auth and version header interceptors. All ten Retrofit
   * providers share it, so a change to the client affects every API.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideLemonFoodRetrofitProvider;

  private Provider<Retrofit> provideLemonTaxiRetrofitProvider;

  /**
   * This provider receives exactly the same client, endpoint and Gson inputs as the taxi Retrofit
   * above it. Only the factory used tells the two apart, and each keeps its own cached instance.
   */
  private Provider<Retrofit> provideLemonTaxiRx2Provider;

  private Provider<Retrofit> provideIdentityRetrofitProvider;

  private Provider<Retrofit> provideLemonBusRetrofitProvider;

  private Provider<Retrofit> provideLemonPlacesRetrofitProvider;

  private Provider<Retrofit> provideLemonTicketsRetrofitProvider;

  private Provider<Retrofit> provideLemonChatRetrofitProvider;

  private Provider<Retrofit> provideInboxRetrofitProvider;

  private Provider<Retrofit> provideLemonEventsRetrofitProvider;

  private Provider<CrashReporter> provideCrashlyticsUtilsProvider;

  private Provider<PhoneNumberValidator> provideMobileValidatorProvider;

  private Provider<CartManager> provideCartManagerProvider;

  private Provider<LocalNotificationsManager> provideLocalNotificationsSettingsManagerProvider;

  private Provider<Socket> provideSocketProvider;

  private Provider<SocketManager> provideSocketManagerProvider;

  private Provider<MessagingSocket> provideMessagingSocketProvider;

  /**
   * Only the two scheduler modules are copied out of the builder; the other modules are read
   * inside initialize and are not kept afterwards.
   */
  private DaggerAppComponent(Builder builder) {
    this.rxModule = builder.rxModule;
    this.rx2Module = builder.rx2Module;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order here is a rule: a field must be assigned before any later factory receives it, or
   * that factory would hold null instead of a provider. For example, the session factory takes the
   * preference and locale providers, and both are set above it. Creating factories builds no
   * objects; work starts at the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideLemonAppProvider =
        DoubleCheck.provider(AppModule_ProvideLemonAppFactory.create(builder.appModule));
    this.provideApplicationContextProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));
    this.provideLocaleUtilProvider =
        DoubleCheck.provider(
            AppModule_ProvideLocaleUtilFactory.create(
                builder.appModule, this.provideLemonAppProvider));
    this.provideAssetManagerProvider =
        DoubleCheck.provider(AppModule_ProvideAssetManagerFactory.create(builder.appModule));
    this.provideGsonProvider =
        DoubleCheck.provider(RetrofitModule_ProvideGsonFactory.create(builder.retrofitModule));
    this.provideApiEndpointProvider =
        DoubleCheck.provider(
            AppModule_ProvideApiEndpointFactory.create(
                builder.appModule, this.provideApplicationContextProvider));
    this.providePreferenceUtilProvider =
        DoubleCheck.provider(
            AppModule_ProvidePreferenceUtilFactory.create(
                builder.appModule, this.provideLemonAppProvider));
    this.provideDataPreferenceUtilProvider =
        DoubleCheck.provider(
            AppModule_ProvideDataPreferenceUtilFactory.create(
                builder.appModule, this.provideLemonAppProvider));
    this.provideSessionProvider =
        DoubleCheck.provider(
            AppModule_ProvideSessionFactory.create(
                builder.appModule, this.providePreferenceUtilProvider, this.provideLocaleUtilProvider));
    this.provideHttpLoggingInterceptorProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideHttpLoggingInterceptorFactory.create(builder.retrofitModule));
    // This interceptor takes the locale provider, so it is built with the same locale manager the
    // rest of the graph uses.
    this.provideInterceptorProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideInterceptorFactory.create(
                builder.retrofitModule, this.provideLocaleUtilProvider));
    // The auth header interceptor is built from the session, which pulls in the preferences and
    // locale providers on first use.
    this.provideAuthHeaderInterceptorProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideAuthHeaderInterceptorFactory.create(
                builder.retrofitModule, this.provideSessionProvider));
    this.provideAppVersionInfoHeaderInterceptorProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideAppVersionInfoHeaderInterceptorFactory.create(
                builder.retrofitModule, this.provideApplicationContextProvider));
    // The first request for the client builds the logging, locale, auth and version interceptors,
    // and through the auth interceptor also the session and its preferences; the application
    // context is passed as well.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideOkHttpClientFactory.create(
                builder.retrofitModule,
                this.provideHttpLoggingInterceptorProvider,
                this.provideInterceptorProvider,
                this.provideAuthHeaderInterceptorProvider,
                this.provideAppVersionInfoHeaderInterceptorProvider,
                this.provideApplicationContextProvider));
    // Each of the ten Retrofit providers from here down takes the same three inputs: the shared
    // client, the endpoint config and Gson.
    this.provideLemonFoodRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideLemonFoodRetrofitFactory.create(
                builder.retrofitModule,
                this.provideOkHttpClientProvider,
                this.provideApiEndpointProvider,
                this.provideGsonProvider));
    this.provideLemonTaxiRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideLemonTaxiRetrofitFactory.create(
                builder.retrofitModule,
                this.provideOkHttpClientProvider,
                this.provideApiEndpointProvider,
                this.provideGsonProvider));
    this.provideLemonTaxiRx2Provider =
        DoubleCheck.provider(
            RetrofitModule_ProvideLemonTaxiRx2Factory.create(
                builder.retrofitModule,
                this.provideOkHttpClientProvider,
                this.provideApiEndpointProvider,
                this.provideGsonProvider));
    this.provideIdentityRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideIdentityRetrofitFactory.create(
                builder.retrofitModule,
                this.provideOkHttpClientProvider,
                this.provideApiEndpointProvider,
                this.provideGsonProvider));
    this.provideLemonBusRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideLemonBusRetrofitFactory.create(
                builder.retrofitModule,
                this.provideOkHttpClientProvider,
                this.provideApiEndpointProvider,
                this.provideGsonProvider));
    this.provideLemonPlacesRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideLemonPlacesRetrofitFactory.create(
                builder.retrofitModule,
                this.provideOkHttpClientProvider,
                this.provideApiEndpointProvider,
                this.provideGsonProvider));
    this.provideLemonTicketsRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideLemonTicketsRetrofitFactory.create(
                builder.retrofitModule,
                this.provideOkHttpClientProvider,
                this.provideApiEndpointProvider,
                this.provideGsonProvider));
    this.provideLemonChatRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideLemonChatRetrofitFactory.create(
                builder.retrofitModule,
                this.provideOkHttpClientProvider,
                this.provideApiEndpointProvider,
                this.provideGsonProvider));
    this.provideInboxRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideInboxRetrofitFactory.create(
                builder.retrofitModule,
                this.provideOkHttpClientProvider,
                this.provideApiEndpointProvider,
                this.provideGsonProvider));
    this.provideLemonEventsRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideLemonEventsRetrofitFactory.create(
                builder.retrofitModule,
                this.provideOkHttpClientProvider,
                this.provideApiEndpointProvider,
                this.provideGsonProvider));
    // The converter is derived from the taxi Retrofit. So the first responseBodyConverter() call
    // also builds that Retrofit, the shared client, ApiConfig and Gson, if none of them exists
    // yet.
    this.provideErrorResponseBodyConverterProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideErrorResponseBodyConverterFactory.create(
                builder.retrofitModule, this.provideLemonTaxiRetrofitProvider));
    // These four depend only on the AppModule, so they can be fetched without building any network
    // object.
    this.provideAnswersUtilsProvider =
        DoubleCheck.provider(AppModule_ProvideAnswersUtilsFactory.create(builder.appModule));
    this.provideCrashlyticsUtilsProvider =
        DoubleCheck.provider(AppModule_ProvideCrashlyticsUtilsFactory.create(builder.appModule));
    this.provideMobileValidatorProvider =
        DoubleCheck.provider(AppModule_ProvideMobileValidatorFactory.create(builder.appModule));
    this.provideCartManagerProvider =
        DoubleCheck.provider(AppModule_ProvideCartManagerFactory.create(builder.appModule));
    // This is built from the preference provider, so it shares one preferences object with the
    // session.
    this.provideLocalNotificationsSettingsManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideLocalNotificationsSettingsManagerFactory.create(
                builder.appModule, this.providePreferenceUtilProvider));
    // The socket reads the endpoint config and the session. The socket manager wraps that socket
    // with Gson, and the messaging socket wraps the manager, so all three sit on one socket
    // instance.
    this.provideSocketProvider =
        DoubleCheck.provider(
            SocketModule_ProvideSocketFactory.create(
                builder.socketModule, this.provideApiEndpointProvider, this.provideSessionProvider));
    this.provideSocketManagerProvider =
        DoubleCheck.provider(
            SocketModule_ProvideSocketManagerFactory.create(
                builder.socketModule, this.provideSocketProvider, this.provideGsonProvider));
    this.provideMessagingSocketProvider =
        DoubleCheck.provider(
            SocketModule_ProvideMessagingSocketFactory.create(
                builder.socketModule, this.provideSocketManagerProvider));
  }

  /**
   * Only the locale manager is set on the given application; no other member is touched.
   */
  @Override
  public void inject(LemonApp lemonApp) {
    injectLemonApp(lemonApp);
  }

  @Override
  public ApiConfig api() {
    // The first call builds the config from the application context, and later calls return that
    // same object.
    return provideApiEndpointProvider.get();
  }

  @Override
  public Session session() {
    return provideSessionProvider.get();
  }

  @Override
  public DataPreferenceUtil dataPreferenceUtil() {
    return provideDataPreferenceUtilProvider.get();
  }

  @Override
  public LemonApp application() {
    return provideLemonAppProvider.get();
  }

  @Override
  public Context applicationContext() {
    return provideApplicationContextProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public Retrofit foodApiRetrofit() {
    return provideLemonFoodRetrofitProvider.get();
  }

  @Override
  public Retrofit taxiApiRx1() {
    return provideLemonTaxiRetrofitProvider.get();
  }

  @Override
  public Retrofit taxiApiRx2() {
    return provideLemonTaxiRx2Provider.get();
  }

  @Override
  public Retrofit identityApiRx1() {
    return provideIdentityRetrofitProvider.get();
  }

  @Override
  public Retrofit busApiRx2() {
    return provideLemonBusRetrofitProvider.get();
  }

  @Override
  public Retrofit placesApiRetrofit() {
    return provideLemonPlacesRetrofitProvider.get();
  }

  @Override
  public Retrofit ticketsApi() {
    return provideLemonTicketsRetrofitProvider.get();
  }

  @Override
  public Retrofit chatApi() {
    return provideLemonChatRetrofitProvider.get();
  }

  @Override
  public Retrofit inboxApi() {
    return provideInboxRetrofitProvider.get();
  }

  @Override
  public Retrofit eventsApiRetrofit() {
    return provideLemonEventsRetrofitProvider.get();
  }

  @Override
  public CrashReporter crashlyticsUtils() {
    return provideCrashlyticsUtilsProvider.get();
  }

  @Override
  public LocaleManager localeUtil() {
    return provideLocaleUtilProvider.get();
  }

  @Override
  public PhoneNumberValidator mobileValidator() {
    return provideMobileValidatorProvider.get();
  }

  @Override
  public AssetManager assetManager() {
    return provideAssetManagerProvider.get();
  }

  @Override
  public PreferencesManager preferenceUtil() {
    return providePreferenceUtilProvider.get();
  }

  @Override
  public CartManager cartManager() {
    return provideCartManagerProvider.get();
  }

  @Override
  public LocalNotificationsManager localNotificationsSettingsManager() {
    return provideLocalNotificationsSettingsManagerProvider.get();
  }

  /**
   * No provider is kept for schedulers. This getter and the three below call the module each time,
   * so whether two calls return the same scheduler is up to the module.
   */
  @Override
  public rx.Scheduler uiThread() {
    return RxModule_ProvideObserveOnSchedulerFactory.provideObserveOnScheduler(rxModule);
  }

  @Override
  public rx.Scheduler ioThread() {
    return RxModule_ProvideSubscribeOnSchedulerFactory.provideSubscribeOnScheduler(rxModule);
  }

  @Override
  public io.reactivex.Scheduler uiThreadRx2() {
    return Rx2Module_ProvideUISchedulerRx2Factory.provideUISchedulerRx2(rx2Module);
  }

  @Override
  public io.reactivex.Scheduler ioThreadRx2() {
    return Rx2Module_ProvideSubscribeOnSchedulerRx2Factory.provideSubscribeOnSchedulerRx2(rx2Module);
  }

  @Override
  public SocketManager socketManager() {
    return provideSocketManagerProvider.get();
  }

  @Override
  public MessagingSocket messagingSocket() {
    return provideMessagingSocketProvider.get();
  }

  @Override
  public NoopLogger answersUtils() {
    return provideAnswersUtilsProvider.get();
  }

  @Override
  public Converter<ResponseBody, ApiErrorResponse> responseBodyConverter() {
    return provideErrorResponseBodyConverterProvider.get();
  }

  /**
   * This field is declared down here but is assigned in initialize like the others, so its
   * position has no effect on when it is ready.
   */
  private Provider<NoopLogger> provideAnswersUtilsProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> provideErrorResponseBodyConverterProvider;

  /**
   * The locale manager is resolved through the cached provider, so the application gets the same
   * instance that localeUtil() returns.
   */
  private LemonApp injectLemonApp(LemonApp instance) {
    LemonAppMembersInjector.injectLocaleUtil(instance, provideLocaleUtilProvider.get());
    return instance;
  }

  /**
   * Each setter rejects null at once with checkNotNull. Calling a setter twice keeps the last
   * module given.
   */
  public static final class Builder {
    private AppModule appModule;

    private RetrofitModule retrofitModule;

    private RxModule rxModule;

    private Rx2Module rx2Module;

    private SocketModule socketModule;

    private Builder() {
    }

    @SuppressWarnings("unused")
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    @SuppressWarnings("unused")
    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    @SuppressWarnings("unused")
    public Builder rxModule(RxModule rxModule) {
      this.rxModule = Preconditions.checkNotNull(rxModule);
      return this;
    }

    @SuppressWarnings("unused")
    public Builder rx2Module(Rx2Module rx2Module) {
      this.rx2Module = Preconditions.checkNotNull(rx2Module);
      return this;
    }

    @SuppressWarnings("unused")
    public Builder socketModule(SocketModule socketModule) {
      this.socketModule = Preconditions.checkNotNull(socketModule);
      return this;
    }

    /**
     * Example: builder().appModule(m).build() leaves the retrofit, Rx, Rx2 and socket modules
     * unset, so four defaults are created here. Leaving out appModule makes the requirement check
     * throw instead. The defaults are stored back into the builder, so a second build() reuses
     * those module objects but still returns a fresh component with fresh cached providers.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (rxModule == null) {
        this.rxModule = new RxModule();
      }
      if (rx2Module == null) {
        this.rx2Module = new Rx2Module();
      }
      if (socketModule == null) {
        this.socketModule = new SocketModule();
      }
      return new DaggerAppComponent(this);
    }
  }
}
