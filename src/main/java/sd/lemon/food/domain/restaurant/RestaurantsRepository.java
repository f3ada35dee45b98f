/*
 * Data source behind the restaurant use cases: each method takes the matching use case's Request
 * and returns an Observable, of a list for restaurants, categories and items, or of a single
 * restaurant or item for the by-id lookups.
 */
package sd.lemon.food.domain.restaurant;

import java.util.List;

import rx.Observable;

import sd.lemon.food.domain.restaurant.model.Item;
import sd.lemon.food.domain.restaurant.model.MenuCategory;
import sd.lemon.food.domain.restaurant.model.Restaurant;

public interface RestaurantsRepository {
    Observable<List<Restaurant>> getRestaurants(GetRestaurantsUseCase.Request request);
    Observable<Restaurant> getRestaurantById(GetRestaurantByIdUseCase.Request request);
    
    Observable<List<MenuCategory>> getMenuCategory(GetMenuCategoriesUseCase.Request request);
    
    Observable<List<Item>> getItems(GetItemsUseCase.Request request);
    Observable<Item> getItemById(GetItemByIdUseCase.Request request);
}
