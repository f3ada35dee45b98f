/*
 * Callbacks the restaurants presenter calls on the main thread to render its results.
 * showRestaurants receives page zero and appendRestaurants every later page. Groups arrive split
 * into primaries and the rest, and the loading and active-order methods toggle indicators.
 */
package sd.lemon.food.restaurants;

import android.widget.ImageView;

import java.util.List;

import sd.lemon.food.domain.groups.model.Group;
import sd.lemon.food.domain.order.Order;
import sd.lemon.food.domain.restaurant.model.Restaurant;

public interface RestaurantsView {

    void showRestaurants(List<Restaurant> restaurants);

    void appendRestaurants(List<Restaurant> restaurants);

    void clearRestaurants();

    void showErrorMessage(String message);

    void showTimeoutMessage();

    void showUnratedOrder(Order unratedOrder);

    void openRestaurantDetails(Restaurant restaurant);

    void showRestaurantMenu(Restaurant restaurant, ImageView restaurantImageView);

    void hideLoading();

    void showActiveOrders(List<Order> orders);

    void hideActiveOrder();

    void showGroupsLoading();

    void hideGroupsLoading();

    void showPrimaryGroups(List<Group> primaryGroups);

    void showGroups(List<Group> groups);

}
