/*
 * Builds the object graph behind the rating screen and hands the fragment its presenter. The
 * Builder collects a RatingModule and an AppComponent, and the constructor wires a chain of
 * providers from them. inject then pulls the presenter through that chain. The presenter needs the
 * view, three use cases and the session; each use case needs the drivers or orders repository;
 * each repository needs a service made from the app's Retrofit plus the shared error converter.
 * Nothing in the chain is constructed until the first inject call.
 */
package di;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.data.driver.DriversRetrofitService;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.driver.DriversRepository;
import sd.lemon.domain.driver.GetDriverDetailsUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.domain.order.RateOrderUseCase;
import sd.lemon.taxi.rating.RatingFragment;
import contract.RatingPresenter;
import contract.RatingView;
import app.config2.Session;

public final class DaggerRatingComponent implements RatingComponent {
    /**
     * Every field wrapped in DoubleCheck caches its first result, so within one component instance
     * each of those objects is built at most once. retrofitProvider, converterProvider and
     * sessionProvider are not wrapped and ask the AppComponent again on every get().
     */
    private Provider<RatingView> viewProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<OrdersRetrofitService> ordersRetrofitServiceProvider;

    private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    private Provider<OrdersRepository> ordersRepositoryProvider;

    private Provider<RateOrderUseCase> rateOrderUseCaseProvider;

    private Provider<DriversRetrofitService> driversRetrofitServiceProvider;

    private Provider<DriversRepository> driversRepositoryProvider;

    private Provider<GetDriverDetailsUseCase> getDriverDetailsUseCaseProvider;

    private Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider;

    private Provider<Session> sessionProvider;

    private Provider<RatingPresenter> ratingPresenterProvider;

    private DaggerRatingComponent(RatingModule ratingModule, AppComponent appComponentParam) {
        initialize(ratingModule, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order matters here. Each factory captures the provider fields passed to it at
     * creation, so a dependency must be assigned before the line that uses it. Otherwise a null
     * would be captured, and the later get() would throw a NullPointerException.
     */
    private void initialize(final RatingModule ratingModule, final AppComponent appComponentParam) {
        this.viewProvider = DoubleCheck.provider(RatingViewFactory.create(ratingModule));
        this.retrofitProvider = new RetrofitProvider(appComponentParam);
        this.ordersRetrofitServiceProvider = DoubleCheck.provider(OrdersRetrofitServiceFactory.create(ratingModule, this.retrofitProvider));
        this.converterProvider = new ConverterProvider(appComponentParam);
        // This one cached orders repository feeds both RateOrderUseCase and GetOrderByIdUseCase,
        // so both use the same instance. The uncached converter provider is also handed to the
        // drivers repository, and each repository fetches its own converter.
        this.ordersRepositoryProvider = DoubleCheck.provider(OrdersRepositoryFactory.create(ratingModule, this.ordersRetrofitServiceProvider, this.converterProvider));
        this.rateOrderUseCaseProvider = DoubleCheck.provider(RateOrderUseCaseFactory.create(ratingModule, this.ordersRepositoryProvider));
        this.driversRetrofitServiceProvider = DoubleCheck.provider(DriversRetrofitServiceFactory.create(ratingModule, this.retrofitProvider));
        this.driversRepositoryProvider = DoubleCheck.provider(DriversRepositoryFactory.create(ratingModule, this.driversRetrofitServiceProvider, this.converterProvider));
        this.getDriverDetailsUseCaseProvider = DoubleCheck.provider(GetDriverDetailsUseCaseFactory.create(ratingModule, this.driversRepositoryProvider));
        this.getOrderByIdUseCaseProvider = DoubleCheck.provider(GetOrderByIdUseCaseFactory.create(ratingModule, this.ordersRepositoryProvider));
        this.sessionProvider = new SessionProvider(appComponentParam);
        this.ratingPresenterProvider = DoubleCheck.provider(RatingPresenterFactory.create(ratingModule, viewProvider, rateOrderUseCaseProvider, getDriverDetailsUseCaseProvider, getOrderByIdUseCaseProvider, sessionProvider));
    }

    @Override
    public RatingFragment inject(RatingFragment instance) {
        return injectFragment(instance);
    }

    private RatingFragment injectFragment(RatingFragment instance) {
        // The first call builds the whole chain. Later inject calls on this component hand out the
        // same cached presenter, whose view is the fragment held by the module, which need not be
        // the instance passed here.
        contract.RatingFragmentInjector.injectPresenter(instance, this.ratingPresenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private RatingModule ratingModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder setRatingModule(RatingModule ratingModule) {
            // A null argument is rejected at once with a NullPointerException rather than
            // surfacing at build time.
            this.ratingModule = Preconditions.checkNotNull(ratingModule);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws IllegalStateException if either setter was never called, since both inputs are
         * required.
         */
        public RatingComponent build() {
            Preconditions.checkBuilderRequirement(ratingModule, RatingModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerRatingComponent(ratingModule, appComponent);
        }
    }

    /**
     * This and the two providers below delegate to the AppComponent on every get(). The null check
     * turns a null from the AppComponent into an immediate NullPointerException with the given
     * message.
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
