/*
 * Wires the BOK wallet top-up screen by turning an AppComponent's Retrofit and error-body
 * converter into a service, a repository, the OTP-request and proceed-payment use cases, and
 * finally a TalvoLioPresenter, which inject() places into a BOKWalletTopUpActivity. It is built
 * through Builder, which requires an AppComponent and makes a default BokTopUpModule when none is
 * given. Every provider except the two AppComponent adapters is wrapped in DoubleCheck, so each of
 * those objects is created once per component and shared. The repository in particular is shared
 * by both use cases.
 */
package app.bok.di;

import talvolio.TalvoLioActivityMembersInjector;
import talvolio.TalvoLioPresenter;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.data.point.BOKTopUpRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.point.BOKProceedPaymentUseCase;
import sd.lemon.domain.point.BOKRequestOTPUseCase;
import sd.lemon.domain.point.BOKTopUpRepository;
import sd.lemon.mypoints.bok.BOKWalletTopUpActivity;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerBokComponent implements BokTopUpActivityInjector {
  private Provider<Retrofit> retrofitProvider;

  private Provider<BOKTopUpRetrofitService> retrofitServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private Provider<BOKTopUpRepository> repositoryProvider;

  private Provider<BOKRequestOTPUseCase> requestOtpUseCaseProvider;

  private Provider<BOKProceedPaymentUseCase> proceedPaymentUseCaseProvider;

  private Provider<TalvoLioPresenter> presenterProvider;

  private DaggerBokComponent(BokTopUpModule bokTopUpModuleParam, AppComponent appComponentParam) {

    initialize(bokTopUpModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create call captures the field's current value, so a provider must be
   * assigned before any line that passes it on. Moving a line up would hand a null provider to a
   * factory and lead to a NullPointerException on its first get().
   */
  private void initialize(final BokTopUpModule bokTopUpModuleParam, final AppComponent appComponentParam) {
    // Not memoized, but its only reader is the memoized service provider below, so
    // AppComponent.taxiApiRx2() is normally asked once.
    this.retrofitProvider = new TaxiRetrofitProvider(appComponentParam);

    this.retrofitServiceProvider = DoubleCheck.provider(BokRetrofitServiceFactory.create(bokTopUpModuleParam, retrofitProvider));

    this.converterProvider = new ConverterProvider(appComponentParam);

    // One repository instance backs both use cases, because this memoized provider is passed to
    // both factories.
    this.repositoryProvider = DoubleCheck.provider(BokRepositoryFactory.create(bokTopUpModuleParam, retrofitServiceProvider, converterProvider));

    this.requestOtpUseCaseProvider = DoubleCheck.provider(RequestOtpUseCaseFactory.create(bokTopUpModuleParam, repositoryProvider));

    this.proceedPaymentUseCaseProvider = DoubleCheck.provider(ProceedPaymentUseCaseFactory.create(bokTopUpModuleParam, repositoryProvider));

    // The presenter is memoized too, so every activity injected through the same component
    // receives the same presenter instance.
    this.presenterProvider = DoubleCheck.provider(TopUpFlowFactory.create(bokTopUpModuleParam, requestOtpUseCaseProvider, proceedPaymentUseCaseProvider));

  }

  private BOKWalletTopUpActivity injectActivity(BOKWalletTopUpActivity instance) {
    // On the first injection, presenterProvider.get() builds the whole chain from Retrofit up to
    // the presenter; later injections reuse the cached presenter.
    TalvoLioActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(BOKWalletTopUpActivity activity) {
    injectActivity(activity);
  }

  public static final class Builder {
    private BokTopUpModule bokTopUpModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A null argument fails here at once with NullPointerException, not later at build().
     */
    public Builder component(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(BokTopUpModule bokTopUpModule) {
      this.bokTopUpModule = Preconditions.checkNotNull(bokTopUpModule);
      return this;
    }

    /**
     * BokTopUpModule is optional and has a no-arg default. AppComponent is required:
     * checkBuilderRequirement throws IllegalStateException when component() was never called.
     */
    public BokTopUpActivityInjector build() {
      if (bokTopUpModule == null) {
        this.bokTopUpModule = new BokTopUpModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerBokComponent(bokTopUpModule, appComponent);
    }
  }

  /**
   * Adapts AppComponent.taxiApiRx2() to Provider<Retrofit>. It calls that method again on every
   * get() and rejects a null result with NullPointerException.
   */
  private static class TaxiRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    TaxiRetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.taxiApiRx2(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts AppComponent.responseBodyConverter() and is not memoized here; its only reader is the
   * memoized repository provider.
   */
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
}
