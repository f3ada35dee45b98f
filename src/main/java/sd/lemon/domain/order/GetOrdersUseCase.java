/*
 * Use case for a paged order list. Its Request holds an active flag plus a page index and size,
 * and the whole request goes unchanged to OrdersRepository.getOrders.
 */
package sd.lemon.domain.order;

import commons.UseCase;

import java.util.List;

import rx.Observable;

public class GetOrdersUseCase implements UseCase<GetOrdersUseCase.Request,List<Order>>{

    private OrdersRepository mRepository;

    public GetOrdersUseCase(OrdersRepository repository) {
        this.mRepository = repository ;
    }

    @Override
    public Observable<List<Order>> execute(Request request) {
        return mRepository.getOrders(request);
    }

    public static class Request implements UseCase.RequestValues {

        private Boolean active  ;
        private Integer pageSize ;
        private Integer pageIndex ;

        /**
         * The argument order is active, pageIndex, pageSize, so new Request(true, 0, 20) asks for
         * page index 0 with a size of 20. Swapping the two Integers still compiles.
         */
        public Request(Boolean active, Integer pageIndex, Integer pageSize) {
            this.active = active;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }

        public Integer getPageIndex() {
            return pageIndex;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        /**
         * Returns the active flag under the name getStatus; it may be null because it is a boxed
         * Boolean.
         */
        public Boolean getStatus() {
            return active;
        }
    }
}
