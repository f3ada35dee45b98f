/*
 * Requests a restaurant's menu items, optionally narrowed by category and paged, by handing the
 * request to the restaurants repository and returning its Observable unchanged.
 */
package sd.lemon.food.domain.restaurant;

import commons.UseCase;

import java.util.List;

import rx.Observable;

import sd.lemon.food.domain.restaurant.model.Item;

public class GetItemsUseCase implements UseCase<GetItemsUseCase.Request, List<Item>> {
    
    private RestaurantsRepository mRepository;
    
    public GetItemsUseCase(RestaurantsRepository repository) {
        mRepository = repository;
    }
    
    @Override
    public Observable<List<Item>> execute(Request request) {
        return mRepository.getItems(request);
    }
    
    /**
     * Only the restaurant identifier is required and fixed at construction; category, page index
     * and page size start as null and may be set afterwards, before execute is called. Any of them
     * left unset is passed on to the repository as null, and the setters accept null again to
     * clear a value.
     */
    public static class Request implements UseCase.RequestValues {
        
        private Integer categoryId;
        private Integer pageIndex;
        private Integer pageSize;
    
        private final String restaurantId;
    
        public Request(String restaurantId) {
            this.restaurantId = restaurantId;
        }
    
        public Integer getCategoryId() {
            return categoryId;
        }
    
        public Integer getPageIndex() {
            return pageIndex;
        }
    
        public Integer getPageSize() {
            return pageSize;
        }
    
        public String getRestaurantId() {
            return restaurantId;
        }
    
        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }
    
        public void setPageIndex(Integer pageIndex) {
            this.pageIndex = pageIndex;
        }
    
        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }
    }
}
