/*
 * Fetches the menu categories of one restaurant: execute passes the request to the repository's
 * getMenuCategory and returns the resulting list Observable unchanged.
 */
package sd.lemon.food.domain.restaurant;

import commons.UseCase;

import java.util.List;

import rx.Observable;

import sd.lemon.food.domain.restaurant.model.MenuCategory;

public class GetMenuCategoriesUseCase implements UseCase<GetMenuCategoriesUseCase.Request, List<MenuCategory>> {
    
    private RestaurantsRepository mRepository;
    
    public GetMenuCategoriesUseCase(RestaurantsRepository repository) {
        mRepository = repository;
    }
    
    @Override
    public Observable<List<MenuCategory>> execute(Request request) {
        return mRepository.getMenuCategory(request);
    }
    
    /**
     * Carries just the restaurant identifier, set once in the constructor and never changed
     * afterwards.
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
