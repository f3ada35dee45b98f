/*
 * Wires the points screen with Dagger. The builder collects a PointsModule and an AppComponent,
 * the constructor builds a provider chain, and inject gives the activity its presenter and
 * session. Module-built objects (view, service, repository, use case, presenter) are wrapped in
 * DoubleCheck and built at most once per component. Retrofit, the error converter, both schedulers
 * and the session are fetched from AppComponent on each get. The presenter's first get resolves
 * view, then Retrofit to service, service and converter to repository, repository to use case,
 * then the UI scheduler, the IO scheduler and the session.
 */
package points.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.point.PointsRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.point.GetMyPointsUseCase;
import sd.lemon.domain.point.PointsRepository;
import sd.lemon.mypoints.MyPointsActivity;
import sd.lemon.mypoints.MyPointsActivityMembersInjector;
import sd.lemon.mypoints.MyPointsPresenter;
import sd.lemon.mypoints.MyPointsView;
import javax.inject.Provider;
import rx.Scheduler;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerPointsComponent implements PointsComponent {
  /**
   * Kept because injectActivity reads session() from it directly rather than through
   * sessionProvider.
   */
  private final AppComponent appComponent;

  private Provider<MyPointsView> viewProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<PointsRetrofitService> serviceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private Provider<PointsRepository> repositoryProvider;

  private Provider<GetMyPointsUseCase> useCaseProvider;

  private Provider<Scheduler> uiThreadProvider;

  private Provider<Scheduler> ioThreadProvider;

  private Provider<Session> sessionProvider;

  private Provider<MyPointsPresenter> presenterProvider;

  /**
   * Private, so instances come only from Builder.build after both inputs are checked.
   */
  private DaggerPointsComponent(PointsModule pointsModule, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(pointsModule, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory captures the provider fields passed to it at creation, so every field must be
   * assigned before the line that uses it; reordering would hand a factory a null provider.
   */
  private void initialize(final PointsModule pointsModule, final AppComponent appComponentParam) {
    // The view is the module's activity, cached so the presenter holds that same object.
    this.viewProvider = DoubleCheck.provider(MyPointsViewFactory.create(pointsModule));
    // Uncached adapter over AppComponent.taxiApiRx1; the cached service below is its only
    // consumer.
    this.retrofitProvider =
        new TaxiApiRx1Provider(
            appComponentParam);
    this.serviceProvider =
        DoubleCheck.provider(
            PointsRetrofitServiceFactory.create(pointsModule, retrofitProvider));
    this.converterProvider =
        new ResponseBodyConverterProvider(
            appComponentParam);
    this.repositoryProvider =
        DoubleCheck.provider(
            PointsRepositoryFactory.create(pointsModule, serviceProvider, converterProvider));
    this.useCaseProvider =
        DoubleCheck.provider(GetMyPointsUseCaseFactory.create(pointsModule, repositoryProvider));
    // Both schedulers share the type Scheduler and are told apart only by which AppComponent
    // method their adapter calls.
    this.uiThreadProvider =
        new UiThreadProvider(
            appComponentParam);
    this.ioThreadProvider =
        new IoThreadProvider(
            appComponentParam);
    this.sessionProvider =
        new SessionProvider(
            appComponentParam);
    // The schedulers are passed by position: ui before io. Swapping the two arguments would still
    // compile but would run the presenter's work on the wrong schedulers.
    this.presenterProvider =
        DoubleCheck.provider(
            MyPointsPresenterFactory.create(
                pointsModule,
                viewProvider,
                useCaseProvider,
                uiThreadProvider,
                ioThreadProvider,
                sessionProvider));
  }

  /**
   * Returns the given activity after setting its members. The presenter's view is the module's
   * activity, not this argument.
   */
  @Override
  public MyPointsActivity inject(MyPointsActivity activity) {
    injectActivity(activity);
    return activity;
  }

  private MyPointsActivity injectActivity(MyPointsActivity instance) {
    // The first call builds the whole cached chain; a later inject on the same component reuses
    // that presenter.
    MyPointsActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    // The session is fetched from AppComponent at each injection; a null throws
    // NullPointerException with the given message.
    MyPointsActivityMembersInjector.injectSession(
        instance, 
        Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private PointsModule pointsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing module or AppComponent makes checkBuilderRequirement throw IllegalStateException
     * before anything is built.
     */
    public PointsComponent build() {
      Preconditions.checkBuilderRequirement(pointsModule, PointsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerPointsComponent(pointsModule, appComponent);
    }

    /**
     * A null module fails here with NullPointerException rather than at build.
     */
    public Builder pointsModule(PointsModule module) {
      this.pointsModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.taxiApiRx1 to a Provider for the service factory; each get delegates again
   * and rejects null.
   */
  private static class TaxiApiRx1Provider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    TaxiApiRx1Provider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for the error-body converter given to the repository.
   */
  private static class ResponseBodyConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
    private final AppComponent appComponent;

    ResponseBodyConverterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Converter<ResponseBody, ApiErrorResponse> get() {
      return Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the scheduler bound as the UI thread; passed to the presenter as its first Scheduler
   * argument.
   */
  private static class UiThreadProvider implements Provider<Scheduler> {
    private final AppComponent appComponent;

    UiThreadProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(appComponent.uiThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the scheduler bound as the IO thread; passed to the presenter as its second Scheduler
   * argument.
   */
  private static class IoThreadProvider implements Provider<Scheduler> {
    private final AppComponent appComponent;

    IoThreadProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(appComponent.ioThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Session adapter used by the presenter factory; injectActivity bypasses it and calls
   * AppComponent directly.
   */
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
