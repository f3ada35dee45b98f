/*
 * Wires the logout object graph and injects LogoutIntentService with a LogoutUseCase and the user
 * session. The Builder takes only an AppComponent, which is required; UserModule has no setter, so
 * build always creates a new one. initialize chains the providers: AppComponent's identity
 * Retrofit feeds the cached users service, that service with AppComponent's error converter feeds
 * the cached UsersRepository, and the repository feeds the cached LogoutUseCase. The session,
 * unlike the use case, is read from AppComponent on every injection.
 */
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

public final class DaggerLogoutComponent implements LogoutComponent {
  /**
   * Kept as a field, unlike in the comment component, because injectLogoutIntentService reads
   * session() from it at each injection.
   */
  private final AppComponent appComponent;

  private javax.inject.Provider<Retrofit> identityRetrofitProvider;

  private javax.inject.Provider<UsersRetrofitService> usersRetrofitServiceProvider;

  private javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private javax.inject.Provider<UsersRepository> repositoryProvider;

  private javax.inject.Provider<LogoutUseCase> useCaseProvider;
  private DaggerLogoutComponent(UserModule userModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(userModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final UserModule userModuleParam, final AppComponent appComponentParam) {
	    // This adapter is not cached and calls identityApiRx1 whenever it is asked. The cached
	    // users service asks it only once.
	    this.identityRetrofitProvider = new IdentityRetrofitProvider(appComponentParam);
	    this.usersRetrofitServiceProvider =
	        dagger.internal.DoubleCheck.provider(
	            UsersRetrofitServiceFactory.create(userModuleParam, this.identityRetrofitProvider));
	    this.converterProvider = new ResponseConverterProvider(appComponentParam);
	    this.repositoryProvider =
	        dagger.internal.DoubleCheck.provider(
	            UsersRepositoryFactory.create(
	                userModuleParam, this.usersRetrofitServiceProvider, this.converterProvider));
	    // Cached, so every service injected by this component receives the same LogoutUseCase.
	    this.useCaseProvider =
	        dagger.internal.DoubleCheck.provider(
	            LogoutUseCaseFactory.create(userModuleParam, this.repositoryProvider));
	  }

  @Override
  public void inject(LogoutIntentService service) {
    injectLogoutIntentService(service);
  }

  private LogoutIntentService injectLogoutIntentService(LogoutIntentService instance) {
    // The use case is set before the session. If session() returns null, the NullPointerException
    // is thrown after the use case has already been injected into the service.
    LogoutIntentService_MembersInjector.injectLogoutUseCase(instance, useCaseProvider.get());

    LogoutIntentService_MembersInjector.injectUserSession(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.session(),
            "Cannot return null from a non-@Nullable component method"));
    // The returned instance is discarded by the void inject method.
    return instance;
  }

  public static final class Builder {
    private UserModule userModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      // A null AppComponent is rejected with a NullPointerException here rather than at build.
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public LogoutComponent build() {
      // The field is null on every path, because the Builder has no setter for it, so a new
      // UserModule is always created here.
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      // Without an AppComponent, build fails with an IllegalStateException.
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerLogoutComponent(userModule, appComponent);
    }
  }

  /**
   * Adapts AppComponent.identityApiRx1() to a Provider. A null Retrofit raises a
   * NullPointerException with the message below.
   */
  private static class IdentityRetrofitProvider implements javax.inject.Provider<Retrofit> {
	    private final AppComponent appComponent;

	    IdentityRetrofitProvider(AppComponent appComponent) {
	      this.appComponent = appComponent;
	    }

	    @Override
	    public Retrofit get() {
	      return dagger.internal.Preconditions.checkNotNull(
	          appComponent.identityApiRx1(),
	          "Cannot return null from a non-@Nullable component method");
	    }
	  }
  /**
   * Adapts AppComponent.responseBodyConverter() to a Provider, with the same null check.
   */
  private static class ResponseConverterProvider implements javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> {
	    private final AppComponent appComponent;

	    ResponseConverterProvider(AppComponent appComponent) {
	      this.appComponent = appComponent;
	    }

	    @Override
	    public Converter<ResponseBody, ApiErrorResponse> get() {
	      return dagger.internal.Preconditions.checkNotNull(
	          appComponent.responseBodyConverter(),
	          "Cannot return null from a non-@Nullable component method");
	    }
	  }
}
