/*
 * Wires the app-config object graph and injects an AppConfigService. initialize() takes three
 * lookups backed by AppComponent (Retrofit, the error converter and DataPreferenceUtil). It feeds
 * them through the module factories into a remote source, a cache, a repository manager and
 * finally GetAppConfigUseCase. Each object the module builds is cached with DoubleCheck, so one
 * component hands out single instances. Injection puts the cached use case and AppComponent's
 * session() into the service. The Builder requires an AppComponent and supplies a default module.
 */
package appconfig.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config.api.AppConfigCache;
import app.config.api.AppConfigDataSource;
import app.config.api.AppConfigRepositoryManager;
import app.config.api.GetAppConfigUseCase;
import sd.lemon.app.di.AppComponent;
import sd.lemon.appconfig.AppConfigService;
import sd.lemon.data.appconfig.AppConfigRetrofitService;
import sd.lemon.domain.ApiErrorResponse;

import javax.inject.Provider;

import injection.AppConfigMembersInjector;

import data.DataPreferenceUtil;

import dagger.internal.DoubleCheck;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

public final class DaggerAppConfigComponent implements AppConfigComponent {
  /**
   * Kept only so injection can read session() directly. The other AppComponent lookups go through
   * the provider adapters.
   */
  private final AppComponent component;

  private Provider<Retrofit> retrofitProvider;

  private Provider<AppConfigRetrofitService> appConfigServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private Provider<AppConfigDataSource> remoteSourceProvider;

  private Provider<DataPreferenceUtil> dataPreferenceUtilProvider;

  private Provider<AppConfigCache> sessionProvider;

  private Provider<AppConfigRepositoryManager> repositoryProvider;

  private Provider<GetAppConfigUseCase> useCaseProvider;

  private DaggerAppConfigComponent(AppConfigModule appConfigModuleParam,
      AppComponent appComponentParam) {
    this.component = appComponentParam;
    initialize(appConfigModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of these lines matters. Each factory's create() receives the current value of the
   * provider fields, so moving a line below its consumer would pass null and fail on the first
   * get(). Only the objects the module builds are wrapped in DoubleCheck, which caches the first
   * result. The three adapters call into AppComponent each time they are asked.
   */
  private void initialize(final AppConfigModule appConfigModuleParam,
      final AppComponent appComponentParam) {
    this.retrofitProvider = new RetrofitProvider(appComponentParam);
    this.appConfigServiceProvider = DoubleCheck.provider(AppConfigServiceFactory.create(appConfigModuleParam, retrofitProvider));
    this.converterProvider = new ConverterProvider(appComponentParam);
    this.remoteSourceProvider = DoubleCheck.provider(AppConfigRemoteSourceFactory.create(appConfigModuleParam, appConfigServiceProvider, converterProvider));
    this.dataPreferenceUtilProvider = new DataPreferenceUtilProvider(appComponentParam);
    this.sessionProvider = DoubleCheck.provider(SessionFactory.create(appConfigModuleParam, dataPreferenceUtilProvider));
    this.repositoryProvider = DoubleCheck.provider(AppConfigRepositoryFactory.create(appConfigModuleParam, remoteSourceProvider, sessionProvider));
    this.useCaseProvider = DoubleCheck.provider(AppConfigUseCaseFactory.create(appConfigModuleParam, repositoryProvider));
  }

  @Override
  public void inject(AppConfigService appConfigService) {
    injectAppConfigService(appConfigService);
  }

  private AppConfigService injectAppConfigService(AppConfigService instance) {
    // useCaseProvider is cached, so every service injected through this component gets the same
    // GetAppConfigUseCase instance. The session, by contrast, is fetched again on each injection
    // and must not be null.
    AppConfigMembersInjector.injectAppConfigUseCase(instance, useCaseProvider.get());
    AppConfigMembersInjector.injectSession(instance, checkNotNull(component.session(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The module is optional and defaults to a new AppConfigModule. The AppComponent is mandatory.
   */
  public static final class Builder {
    private AppConfigModule appConfigModule;

    private AppComponent component;

    private Builder() {
    }

    public Builder component(AppComponent component) {
      // Passing null fails here with NullPointerException rather than later in build().
      this.component = checkNotNull(component);
      return this;
    }

    public Builder module(AppConfigModule appConfigModule) {
      this.appConfigModule = checkNotNull(appConfigModule);
      return this;
    }

    public AppConfigComponent build() {
      // Lets callers skip module(). This default relies on AppConfigModule having a no-argument
      // constructor.
      if (appConfigModule == null) {
        this.appConfigModule = new AppConfigModule();
      }
      // Throws IllegalStateException if component() was never called.
      checkBuilderRequirement(this.component, AppComponent.class);
      return new DaggerAppConfigComponent(appConfigModule, component);
    }
  }

  /**
   * Adapts AppComponent.taxiApiRx2() to a Provider. It is not cached here, so each get() asks
   * AppComponent again, and a null return throws NullPointerException.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent component;

    RetrofitProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Retrofit get() {
      return checkNotNull(component.taxiApiRx2(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Follows the same pattern for the converter that turns a ResponseBody into an ApiErrorResponse.
   */
  private static class ConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent component;

    ConverterProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return checkNotNull(component.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Follows the same pattern for DataPreferenceUtil, which SessionFactory turns into the
   * AppConfigCache.
   */
  private static class DataPreferenceUtilProvider implements Provider<DataPreferenceUtil> {
    private final AppComponent component;

    DataPreferenceUtilProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public DataPreferenceUtil get() {
      return checkNotNull(component.dataPreferenceUtil(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
