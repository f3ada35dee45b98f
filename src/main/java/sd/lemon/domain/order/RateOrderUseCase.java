/*
 * Submits a rating for an order. execute hands the Request, holding order_id, rating and comment,
 * straight to OrdersRepository.rateOrder and returns that Observable unchanged. No check on rating
 * or comment is made here.
 */
package sd.lemon.domain.order;

import commons.UseCase;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

public class RateOrderUseCase implements UseCase<RateOrderUseCase.Request, Void> {

  private OrdersRepository mRepository;

  public RateOrderUseCase(OrdersRepository repository) {
    this.mRepository = repository;
  }

  @Override
  public Observable<Void> execute(Request request) {
    return mRepository.rateOrder(request);
  }

  public static class Request implements UseCase.RequestValues {

    @SerializedName("order_id")
    String orderId;

    @SerializedName("rating")
    Integer rating;

    @SerializedName("comment")
    String comment;

    public Request(String orderId, Integer rating, String comment) {
      this.orderId = orderId;
      this.rating = rating;
      this.comment = comment;
    }
  }
}
