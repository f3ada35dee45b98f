/*
 * Supplies the rating screen's objects: the fragment itself as RatingView, an orders Retrofit
 * service and repository, the rate-order use case, and a presenter that ties the view, the use
 * case and the session together. Each method builds only from its arguments or the stored
 * fragment, and the rating factories call these methods.
 */
package rating;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.LemonFoodApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.order.OrdersApiImpl;
import sd.lemon.food.data.order.OrdersRetrofitService;
import sd.lemon.food.domain.order.OrdersRepository;
import sd.lemon.food.domain.order.RateOrderUseCase;
import sd.lemon.food.rating.RatingFragment;
import sd.lemon.food.rating.RatingPresenter;
import sd.lemon.food.rating.RatingView;

public class RatingModule {

  /**
   * The fragment given at construction is returned as the view, so each module is tied to one
   * fragment instance.
   */
  private RatingFragment fragment;

  public RatingModule(RatingFragment fragment) {
    this.fragment = fragment;
  }

  @PerActivity
  public OrdersRepository provideOrdersRepository(OrdersRetrofitService ordersRetrofitService, Converter<ResponseBody, ApiErrorResponse> converter) {
    return new OrdersApiImpl(ordersRetrofitService, converter);
  }

  @PerActivity
  public OrdersRetrofitService provideOrdersRetrofitService(@LemonFoodApi Retrofit retrofit) {
    return retrofit.create(OrdersRetrofitService.class);
  }

  @PerActivity
  public RatingView provideRatingView() {
    // If the module was constructed with a null fragment, this returns null, and
    // RatingViewFactory's null check throws when the view is first requested.
    return fragment;
  }

  @PerActivity
  public RateOrderUseCase provideRateOrderUseCase(OrdersRepository repository) {
    return new RateOrderUseCase(repository);
  }

  @PerActivity
  public RatingPresenter provideRatingPresenter(RatingView ratingView, RateOrderUseCase rateOrderUseCase,
      Session session) {
    return new RatingPresenter(ratingView, rateOrderUseCase, session);
  }
}
