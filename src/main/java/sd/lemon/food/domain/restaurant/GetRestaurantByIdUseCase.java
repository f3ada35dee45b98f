/*
 * Fetches a single restaurant by identifier, forwarding the request to the restaurants repository
 * and returning its Observable without transforming it.
 */
package sd.lemon.food.domain.restaurant;

import commons.UseCase;

import rx.Observable;

import sd.lemon.food.domain.restaurant.model.Restaurant;

public class GetRestaurantByIdUseCase implements UseCase<GetRestaurantByIdUseCase.Request, Restaurant> {
    
    private RestaurantsRepository mRepository;
    
    public GetRestaurantByIdUseCase(RestaurantsRepository repository) {
        this.mRepository = repository;
    }
    
    @Override
    public Observable<Restaurant> execute(Request request) {
        return mRepository.getRestaurantById(request);
    }
    
    /**
     * Immutable holder for the restaurant identifier; the value is stored as given, with no null
     * or empty check.
     */
    public static class Request implements UseCase.RequestValues {
    
        private final String restaurantId;
    
        public Request(String restaurantId) {
            this.restaurantId = restaurantId;
        }
    
        public String getRestaurantId() {
            return restaurantId;
        }
    }
}
