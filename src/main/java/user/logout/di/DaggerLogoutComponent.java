package user.logout.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.user.LogoutUseCase;
import sd.lemon.domain.user.UsersRepository;
import sd.lemon.user.logout.LogoutIntentService;
import sd.lemon.user.logout.LogoutIntentService_MembersInjector;

/**
 * Wires LogoutIntentService. AppComponent supplies the identity Retrofit, the error converter and
 * the session, and UserModule builds the users service, the repository and the LogoutUseCase.
 */
public final class DaggerLogoutComponent implements LogoutComponent {
  /**
   * Kept as a field because the session is read from it directly at each injection rather than
   * through a provider.
   */
  private final AppComponent appComponent;

  private c9.a_2<Retrofit> identityRetrofitProvider;

  private c9.a_2<UsersRetrofitService> usersRetrofitServiceProvider;

  private c9.a_2<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private c9.a_2<UsersRepository> repositoryProvider;

  private c9.a_2<LogoutUseCase> useCaseProvider;
  private DaggerLogoutComponent(UserModule userModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(userModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same ordering rule as any wiring here: factories capture provider fields at create() time. The
   * Retrofit and converter providers must therefore be assigned before the factories that take
   * them.
   */
  private void initialize(final UserModule userModuleParam, final AppComponent appComponentParam) {
	    this.identityRetrofitProvider = new IdentityRetrofitProvider(appComponentParam);
	    this.usersRetrofitServiceProvider =
	        u7.a_2.a(
	            UsersRetrofitServiceFactory.create(userModuleParam, this.identityRetrofitProvider));
	    this.converterProvider = new ResponseConverterProvider(appComponentParam);
	    this.repositoryProvider =
	        u7.a_2.a(
	            UsersRepositoryFactory.create(
	                userModuleParam, this.usersRetrofitServiceProvider, this.converterProvider));
	    this.useCaseProvider =
	        u7.a_2.a(
	            LogoutUseCaseFactory.create(userModuleParam, this.repositoryProvider));
	  }

  @Override
  public void inject(LogoutIntentService service) {
    injectLogoutIntentService(service);
  }

  /**
   * The use case is injected first, then the session. Each injection gets whatever session()
   * returns at that moment.
   */
  private LogoutIntentService injectLogoutIntentService(LogoutIntentService instance) {
    LogoutIntentService_MembersInjector.injectLogoutUseCase(instance, useCaseProvider.get());

    LogoutIntentService_MembersInjector.injectUserSession(
        instance,
        u7.b_2.c(
            appComponent.session(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private UserModule userModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = u7.b_2.b(appComponent);
      return this;
    }

    /**
     * The builder has no UserModule setter, so build() always creates a new UserModule.
     * AppComponent is never defaulted.
     */
    public LogoutComponent build() {
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      u7.b_2.a(appComponent, AppComponent.class);
      return new DaggerLogoutComponent(userModule, appComponent);
    }
  }

  /**
   * Reads identityApiRx1, not the places Retrofit, so the users service is built on that instance.
   */
  private static class IdentityRetrofitProvider implements c9.a_2<Retrofit> {
	    private final AppComponent appComponent;

	    IdentityRetrofitProvider(AppComponent appComponent) {
	      this.appComponent = appComponent;
	    }

	    @Override
	    public Retrofit get() {
	      return u7.b_2.c(
	          appComponent.identityApiRx1(),
	          "Cannot return null from a non-@Nullable component method");
	    }
	  }
  private static class ResponseConverterProvider implements c9.a_2<Converter<ResponseBody, ApiErrorResponse>> {
	    private final AppComponent appComponent;

	    ResponseConverterProvider(AppComponent appComponent) {
	      this.appComponent = appComponent;
	    }

	    @Override
	    public Converter<ResponseBody, ApiErrorResponse> get() {
	      return u7.b_2.c(
	          appComponent.responseBodyConverter(),
	          "Cannot return null from a non-@Nullable component method");
	    }
	  }
}
