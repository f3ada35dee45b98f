/*
 * Wires the rating screen's object graph and injects its presenter into a RatingFragment.
 * initialize() builds, in dependency order: the view from the module, an OrdersRetrofitService on
 * AppComponent.foodApiRetrofit(), an OrdersRepository with AppComponent's error converter, a
 * RateOrderUseCase, and finally a RatingPresenter combining the view, the use case and
 * AppComponent's session. The objects the module builds are cached with DoubleCheck, so one
 * component produces one presenter. The Builder requires both a RatingModule and an AppComponent.
 */
package rating;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.domain.order.OrdersRepository;
import sd.lemon.food.domain.order.RateOrderUseCase;
import sd.lemon.food.rating.RatingFragment;
import sd.lemon.food.rating.RatingFragmentMembersInjector;
import sd.lemon.food.rating.RatingPresenter;
import sd.lemon.food.rating.RatingView;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

public final class DaggerRatingComponent implements RatingComponent {
  private Provider<RatingView> ratingViewProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<OrdersRetrofitService> ordersRetrofitServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  private Provider<OrdersRepository> ordersRepositoryProvider;

  private Provider<RateOrderUseCase> rateOrderUseCaseProvider;

  private Provider<Session> sessionProvider;

  private Provider<RatingPresenter> ratingPresenterProvider;

  /**
   * The AppComponent is not stored; only the provider adapters keep a reference to it.
   */
  private DaggerRatingComponent(RatingModule ratingModuleParam, AppComponent appComponentParam) {
    initialize(ratingModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each field must be assigned before the factory that consumes it is created, since create()
   * receives the current value; reordering these lines would pass null providers. The Retrofit,
   * converter and session adapters are not cached. The service, repository and presenter that
   * consume them are cached, so AppComponent is consulted at most once per component for each.
   */
  private void initialize(final RatingModule ratingModuleParam,
      final AppComponent appComponentParam) {
    this.ratingViewProvider = DoubleCheck.provider(RatingViewFactory.create(ratingModuleParam));
    this.retrofitProvider = new RetrofitProvider(appComponentParam);
    this.ordersRetrofitServiceProvider = DoubleCheck.provider(OrdersRetrofitServiceFactory.create(ratingModuleParam, retrofitProvider));
    this.converterProvider = new ConverterProvider(appComponentParam);
    this.ordersRepositoryProvider = DoubleCheck.provider(OrdersRepositoryFactory.create(ratingModuleParam, ordersRetrofitServiceProvider, converterProvider));
    this.rateOrderUseCaseProvider = DoubleCheck.provider(RateOrderUseCaseFactory.create(ratingModuleParam, ordersRepositoryProvider));
    this.sessionProvider = new SessionProvider(appComponentParam);
    this.ratingPresenterProvider = DoubleCheck.provider(RatingPresenterFactory.create(ratingModuleParam, ratingViewProvider, rateOrderUseCaseProvider, sessionProvider));
  }

  @Override
  public RatingFragment inject(RatingFragment ratingFragment) {
    return injectRatingFragment(ratingFragment);
  }

  private RatingFragment injectRatingFragment(RatingFragment instance) {
    // Because the presenter is cached, injecting two fragments through the same component gives
    // both one presenter. That presenter is bound to the fragment held by the module as the
    // RatingView.
    RatingFragmentMembersInjector.injectPresenter(instance, ratingPresenterProvider.get());
    return instance;
  }

  /**
   * RatingModule has no default because it carries the fragment that serves as the view.
   */
  public static final class Builder {
    private RatingModule ratingModule;

    private AppComponent component;

    private Builder() {
    }

    public Builder ratingModule(RatingModule ratingModule) {
      // A null argument fails immediately with NullPointerException.
      this.ratingModule = checkNotNull(ratingModule);
      return this;
    }

    public Builder component(AppComponent component) {
      this.component = checkNotNull(component);
      return this;
    }

    public RatingComponent build() {
      // Throws IllegalStateException naming the missing class if either setter was skipped.
      checkBuilderRequirement(ratingModule, RatingModule.class);
      checkBuilderRequirement(component, AppComponent.class);
      return new DaggerRatingComponent(ratingModule, component);
    }
  }

  /**
   * Reads foodApiRetrofit(), the instance RatingModule uses for its orders service. A null from
   * AppComponent throws NullPointerException.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent component;

    RetrofitProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Retrofit get() {
      return checkNotNull(component.foodApiRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the error-body converter that OrdersRepositoryFactory passes to the repository.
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
   * Supplies AppComponent's session to the presenter and rejects null the same way.
   */
  private static class SessionProvider implements Provider<Session> {
    private final AppComponent component;

    SessionProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Session get() {
      return checkNotNull(component.session(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
