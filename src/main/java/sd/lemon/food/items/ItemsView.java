/*
 * Screen callbacks driven by the items presenter: showItems replaces the list with page 0,
 * appendItems adds later pages, and the rest report loading, errors and item taps.
 */
package sd.lemon.food.items;

import java.util.List;

import sd.lemon.food.domain.restaurant.model.Item;
import sd.lemon.food.domain.restaurant.model.Restaurant;
import sd.lemon.food.domain.restaurant.model.Status;

public interface ItemsView {
    void openItemDetail(Item item, Status status, Restaurant restaurant);

    void appendItems(List<Item> restaurants);

    void showLoading();

    void showItems(List<Item> restaurants);

    void showErrorMessage(String message);

    void showTimeoutMessage();
}
