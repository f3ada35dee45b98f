/*
 * Lists restaurants for a location, status and category, one page at a time, by handing the
 * request to the restaurants repository and returning its Observable unchanged; the optional name
 * can be set on the request before execute.
 */
package sd.lemon.food.domain.restaurant;

import commons.UseCase;

import java.util.List;

import rx.Observable;

import sd.lemon.food.domain.restaurant.model.Restaurant;

public class GetRestaurantsUseCase implements UseCase<GetRestaurantsUseCase.Request, List<Restaurant>> {
    
    private RestaurantsRepository mRepository;
    
    public GetRestaurantsUseCase(RestaurantsRepository repository) {
        mRepository = repository;
    }
    
    @Override
    public Observable<List<Restaurant>> execute(GetRestaurantsUseCase.Request request) {
        return mRepository.getRestaurants(request);
    }
    
    /**
     * Location, status, category and paging are fixed at construction and cannot change; only name
     * is mutable, starting null until setName is called, so the same request object can be reused
     * with a different name.
     */
    public static class Request implements UseCase.RequestValues {
        
        private String name;
    
        private final Double latitude;
        private final Double longitude;
        private final Integer statusId;
        
        /**
         * Category is a String here, unlike the Integer category in GetItemsUseCase.Request.
         */
        private final String categoryId;
    
        private final Integer pageIndex;
        private final Integer pageSize;
    
        /**
         * Arguments are stored as given; being boxed types, any of them may be null.
         */
        public Request(
                Double latitude,
                Double longitude,
                Integer statusId,
                String categoryId,
                Integer pageIndex,
                Integer pageSize) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.statusId = statusId;
            this.categoryId = categoryId;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }
    
        public String getCategoryId() {
            return categoryId;
        }
    
        public Double getLatitude() {
            return latitude;
        }
    
        public Double getLongitude() {
            return longitude;
        }
    
        public String getName() {
            return name;
        }
    
        public Integer getPageIndex() {
            return pageIndex;
        }
    
        public Integer getPageSize() {
            return pageSize;
        }
    
        public Integer getStatusId() {
            return statusId;
        }
    
        public void setName(String name) {
            this.name = name;
        }
    }
}
