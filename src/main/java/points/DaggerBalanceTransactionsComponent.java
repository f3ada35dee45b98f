/*
 * Wires the dependencies that give a BalanceTransactionsActivity its presenter. Schedulers,
 * Retrofit and the error-body converter come from an AppComponent through small adapter providers
 * that ask it on every call. The points service, PointsRepository, use case and presenter are each
 * wrapped in DoubleCheck, so each is built at most once per component. Build it through Builder,
 * which needs an AppComponent and makes a default PointsModule if none is given, then call
 * injectBalanceTransactionsActivity for each activity.
 */
package points;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.data.point.PointsRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.point.GetBalanceTransactionsUseCase;
import sd.lemon.domain.point.PointsRepository;
import sd.lemon.mypoints.transactions.BalanceTransactionsActivity;
import sd.lemon.mypoints.transactions.BalanceTransactionsActivityInjector;
import sd.lemon.mypoints.transactions.BalanceTransactionsPresenter;

import javax.inject.Provider;

import rx.Scheduler;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerBalanceTransactionsComponent implements PointsComponent {

    /**
     * The two scheduler providers are plain adapters; they are read only when the cached presenter
     * is first built.
     */
    private Provider<Scheduler> ioSchedulerProvider;
    private Provider<Scheduler> uiSchedulerProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<PointsRetrofitService> retrofitServiceProvider;
    private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;
    private Provider<PointsRepository> repositoryProvider;
    private Provider<GetBalanceTransactionsUseCase> useCaseProvider;
    private Provider<BalanceTransactionsPresenter> presenterProvider;

    private DaggerBalanceTransactionsComponent(PointsModule moduleParam, AppComponent appComponentParam) {
        initialize(moduleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each provider is created before any factory that captures it. If the steps were reordered so
     * that a factory received a field that is still null, its later get() would throw
     * NullPointerException.
     */
    private void initialize(final PointsModule moduleParam, final AppComponent appComponentParam) {
        this.ioSchedulerProvider = new IoSchedulerProvider(appComponentParam);
        this.uiSchedulerProvider = new UiSchedulerProvider(appComponentParam);
        this.retrofitProvider = new RetrofitProvider(appComponentParam);
        // The Retrofit used here comes from taxiApiRx1 on the AppComponent, not from
        // placesApiRetrofit as in the places component.
        this.retrofitServiceProvider = DoubleCheck.provider((Provider) PointsRetrofitServiceFactory.create(moduleParam, retrofitProvider));
        this.converterProvider = new ResponseConverterProvider(appComponentParam);
        this.repositoryProvider = DoubleCheck.provider((Provider) PointsRepositoryFactory.create(moduleParam, retrofitServiceProvider, converterProvider));
        this.useCaseProvider = DoubleCheck.provider((Provider) BalanceTransactionsUseCaseFactory.create(moduleParam, repositoryProvider));
        this.presenterProvider = DoubleCheck.provider((Provider) BalanceTransactionsPresenterFactory.create(moduleParam, ioSchedulerProvider, uiSchedulerProvider, useCaseProvider));
    }

    /**
     * The first call triggers construction of the whole cached chain; later calls, even for other
     * activities, reuse the same presenter.
     */
    private BalanceTransactionsActivity injectActivity(BalanceTransactionsActivity balanceTransactionsActivity) {
        BalanceTransactionsActivityInjector.injectPresenter(
                balanceTransactionsActivity,
                presenterProvider.get()
        );

        return balanceTransactionsActivity;
    }

    @Override
    public void injectBalanceTransactionsActivity(BalanceTransactionsActivity balanceTransactionsActivity) {
        injectActivity(balanceTransactionsActivity);
    }

    private static class IoSchedulerProvider implements Provider<Scheduler> {
        private final AppComponent appComponent;

        IoSchedulerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            // Throws NullPointerException if the AppComponent returns a null scheduler; the ui,
            // Retrofit and converter adapters below check their values the same way.
            return Preconditions.checkNotNull(
                    appComponent.ioThread(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UiSchedulerProvider implements Provider<Scheduler> {
        private final AppComponent appComponent;

        UiSchedulerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            return Preconditions.checkNotNull(
                    appComponent.uiThread(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNull(
                    appComponent.taxiApiRx1(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ResponseConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ResponseConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return Preconditions.checkNotNull(
                    appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private PointsModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // Rejects null immediately, so a later build failure can only mean this method was
            // never called.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder pointsModule(PointsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * pointsModule is optional, but build throws IllegalStateException if appComponent was not
         * set.
         */
        public PointsComponent build() {
            if (module == null) {
                this.module = new PointsModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerBalanceTransactionsComponent(module, appComponent);
        }
    }
}
