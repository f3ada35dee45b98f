package sd.lemon.domain.order;

import commons.UseCase;

import p5.c_2;

import rx.e_2;

public class RateOrderUseCase implements UseCase<RateOrderUseCase.Request, Void> {

  private OrdersRepository mRepository;

  public RateOrderUseCase(OrdersRepository repository) {
    this.mRepository = repository;
  }

  @Override
  public e_2<Void> execute(Request request) {
    // Passes the request through unchanged; nothing here checks the rating range or whether a
    // comment is present.
    return mRepository.rateOrder(request);
  }

  public static class Request implements UseCase.Params {

    /**
     * These fields have no accessors, so they are reachable only inside this package.
     */
    @c_2("order_id")
    String orderId;

    @c_2("rating")
    Integer rating;

    @c_2("comment")
    String comment;

    public Request(String orderId, Integer rating, String comment) {
      this.orderId = orderId;
      this.rating = rating;
      this.comment = comment;
    }
  }
}
