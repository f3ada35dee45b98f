/*
 * The presenter uses these callbacks to drive the item-options screen. They toggle loading and
 * content, render the item and its radio or checkbox options, report errors and restaurant status,
 * update totals and quantity, and open the image zoom.
 */
package sd.lemon.food.itemoptions;

import java.math.BigDecimal;
import java.util.List;

import sd.lemon.food.domain.restaurant.model.Item;
import sd.lemon.food.domain.restaurant.model.Option;
import sd.lemon.food.domain.restaurant.model.Restaurant;

import cart.CartItem;

public interface ItemOptionsView {

  void showLoading();

  void hideLoading();

  void showContent();

  void hideContent();

  void showItem(Item item);

  void showErrorMessage(String message);

  void showTimeoutMessage();

  void showUnavailable();

  /**
   * Receives one entry per failing option. It is called only when that list is not empty.
   */
  void showRequiredOptionErrors(List<ItemOptionsPresenter.OptionCheck> checks);

  void showBusyMessage();

  void showClosedMessage();

  /**
   * Receives the cart's restaurant after the item has been added.
   */
  void showAddedToCart(CartItem item, Restaurant restaurant);

  /**
   * Both totals are already multiplied by quantity. discountPrice equals price when no discount
   * applies to the item or its selected values.
   */
  void updatePrice(BigDecimal price, BigDecimal discountPrice);

  void showQuantity(Integer quantity);

  /**
   * Called for each other value of a radio option after one is selected.
   */
  void unselectValue(String optionId, String valueId);

  void showCheckboxOption(Option option);

  void showRadioOption(Option option);

  void openImageZoom(String itemId, String name, String imageUrl);

  void showNoImage();
}
