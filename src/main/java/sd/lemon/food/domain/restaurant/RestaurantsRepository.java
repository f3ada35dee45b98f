package sd.lemon.food.domain.restaurant;

import java.util.List;

import rx.e_2;

import sd.lemon.food.domain.restaurant.model.Item;
import sd.lemon.food.domain.restaurant.model.MenuCategory;
import sd.lemon.food.domain.restaurant.model.Restaurant;

/**
 * Each query takes the matching use case's Request type. Adding a query therefore needs a new
 * Request class and a method here.
 */
public interface RestaurantsRepository {
    e_2<List<Restaurant>> getRestaurants(GetRestaurantsUseCase.Request request);
    e_2<Restaurant> getRestaurantById(GetRestaurantByIdUseCase.Request request);
    
    e_2<List<MenuCategory>> getMenuCategory(GetMenuCategoriesUseCase.Request request);
    
    e_2<List<Item>> getItems(GetItemsUseCase.Request request);
    e_2<Item> getItemById(GetItemByIdUseCase.Request request);
}
