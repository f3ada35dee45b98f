/*
 * Fetches current orders for one category. The Request holds only a category id, and execute
 * passes it to OrdersRepository.getCurrentOrders, returning that Observable of
 * CurrentOrdersResponse untouched.
 */
package sd.lemon.food.domain.order;

import commons.UseCase;

import rx.Observable;

public class GetCurrentFoodOrderUseCase implements UseCase<GetCurrentFoodOrderUseCase.Request, CurrentOrdersResponse>{

    private OrdersRepository mRepository;

    public GetCurrentFoodOrderUseCase(OrdersRepository mRepository) {
        this.mRepository = mRepository;
    }

    @Override
    public Observable<CurrentOrdersResponse> execute(Request request) {
        return mRepository.getCurrentOrders(request);
    }

    public static class Request implements UseCase.RequestValues {
        /**
         * Stored as given; nothing here rejects a null or empty id.
         */
        private String categoryId;

        public Request(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryId() {
            return categoryId;
        }

    }
}
