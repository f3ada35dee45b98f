/*
 * Requests a page of orders: execute forwards the Request to OrdersRepository.getOrders and
 * returns its Observable of a list of Order. The Request bundles an active flag, a category id and
 * paging values, all boxed types that may be null.
 */
package sd.lemon.food.domain.order;

import commons.UseCase;

import java.util.List;

import rx.Observable;

public class GetOrdersUseCase implements UseCase<GetOrdersUseCase.Request, List<Order>> {


    private OrdersRepository mRepository;

    public GetOrdersUseCase(OrdersRepository mRepository) {
        this.mRepository = mRepository;
    }

    @Override
    public Observable<List<Order>> execute(Request request) {
        return mRepository.getOrders(request);
    }

    public static class Request implements UseCase.RequestValues {

        /**
         * Exposed through getStatus rather than a getter named after the field, so callers reading
         * the active flag must use that method.
         */
        private Boolean active;
        private String categoryId;
        private Integer pageIndex;
        private Integer pageSize;

        public Request(Boolean active, String categoryId, Integer pageIndex, Integer pageSize) {
            this.active = active;
            this.categoryId = categoryId;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public Integer getPageIndex() {
            return pageIndex;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public Boolean getStatus() {
            return active;
        }
    }
}
