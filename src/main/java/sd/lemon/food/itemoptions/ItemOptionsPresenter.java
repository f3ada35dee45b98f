/*
 * Drives the item-options screen. loadItem fetches an item on an IO thread and hands it to
 * setupItem on the main thread. setupItem resets all per-item state, tells the view which options
 * to render, preselects values flagged checked and pushes the first price. Radio and checkbox
 * callbacks and the quantity buttons change selectedOptions or quantity, then push recomputed
 * totals. validateAndAddToCart checks restaurant status, the cart's restaurant and each option's
 * limits before building a CartItem. setupItem must run before anything that reads item, status,
 * selectedOptions or quantity, since these are null until then.
 */
package sd.lemon.food.itemoptions;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.ConnectionException;
import sd.lemon.food.domain.offers.GetOfferByIdUseCase;
import sd.lemon.food.domain.restaurant.GetItemByIdUseCase;
import sd.lemon.food.domain.restaurant.model.Item;
import sd.lemon.food.domain.restaurant.model.Option;
import sd.lemon.food.domain.restaurant.model.Restaurant;
import sd.lemon.food.domain.restaurant.model.Status;
import sd.lemon.food.domain.restaurant.model.Value;

import rx.android.schedulers.AndroidSchedulers;

import cart.CartItem;
import cart.CartManager;

import app.config2.Session;

import rx.subscriptions.CompositeSubscription;

import services.ServiceType;

public class ItemOptionsPresenter {

  private CartManager cartRepository;
  private GetItemByIdUseCase getItemByIdUseCase;
  private GetOfferByIdUseCase getOfferByIdUseCase;
  private ItemOptionsView view;

  private Item item;
  private Status status;
  private Restaurant restaurant;
  /**
   * Chosen values per option, in the order the options were first selected. addToCart copies this
   * order into the cart item. The checkbox and radio paths never leave an option mapped to an
   * empty set.
   */
  private LinkedHashMap<Option, Set<Value>> selectedOptions;
  /**
   * Every value of the current item, keyed by value id. Prices are always read from here, not from
   * the Value passed into a selection callback.
   */
  private HashMap<String, Value> valuesById;
  private HashMap<String, Option> optionsById;
  /**
   * Set to 1 by setupItem. decreaseQuantity never takes it below 1, and increaseQuantity has no
   * upper limit.
   */
  private Integer quantity;
  private final Session session;

  private CompositeSubscription subscriptions = new CompositeSubscription();

  public ItemOptionsPresenter(ItemOptionsView view, CartManager cartRepository,
      GetItemByIdUseCase getItemByIdUseCase, Session session,
      GetOfferByIdUseCase getOfferByIdUseCase) {
    this.view = view;
    this.getItemByIdUseCase = getItemByIdUseCase;
    this.session = session;
    this.cartRepository = cartRepository;
    this.getOfferByIdUseCase = getOfferByIdUseCase;
  }

  /**
   * Unit price before any discount: the item's price plus the price of each selected value. For
   * example, an item at 10 with selected values at 2 and 3 gives 15. Each selected value's id must
   * have been registered in valuesById by setupItem.
   */
  private BigDecimal calculatePrice() {

    BigDecimal price = item.getPrice();
    for (Option option : selectedOptions.keySet()) {
      for (Value value : selectedOptions.get(option)) {
        price = price.add(valuesById.get(value.getValueId()).getPrice());
      }
    }

    return price;
  }

  /**
   * Each discount price counts only when it is non-null and differs from the regular price;
   * otherwise the regular price is used. For example, an item at 10 discounted to 8, one value at
   * 2 with no discount and one at 3 discounted to 1 give 8 + 2 + 1 = 11. The result is per unit,
   * and display callers multiply it by quantity.
   */
  private BigDecimal calculateDiscountedPrice() {
    BigDecimal price = item.getPriceAfterDiscount() != null
        && item.getPriceAfterDiscount().compareTo(item.getPrice()) != 0 ? item.getPriceAfterDiscount()
        : item.getPrice();
    for (Option option : selectedOptions.keySet()) {
      for (Value value : selectedOptions.get(option)) {
        BigDecimal optPrice = valuesById.get(value.getValueId()).getPrice();
        BigDecimal afterDiscountPrice = valuesById.get(value.getValueId()).getPriceAfterDiscount();
        if (afterDiscountPrice != null && afterDiscountPrice.compareTo(optPrice) != 0) {
          price = price.add(afterDiscountPrice);
        } else {
          price = price.add(optPrice);
        }
      }
    }

    return price;
  }

  /**
   * Both prices stored in the CartItem are per unit, and quantity is passed to it separately. Each
   * value set is copied into a new LinkedHashSet, so later option changes on this screen do not
   * change the item already in the cart.
   */
  public void addToCart() {

    Item tempItem = item;
    Integer tempQuantity = quantity;
    BigDecimal tempPrice = calculatePrice();
    BigDecimal tempDiscountPrice = calculateDiscountedPrice();
    LinkedHashMap<Option, Set<Value>> tempGroupedItemOptions = new LinkedHashMap<>();
    for (Option option : selectedOptions.keySet()) {
      tempGroupedItemOptions.put(option, new LinkedHashSet<>(selectedOptions.get(option)));
    }

    CartItem cartItem =
        new CartItem(tempItem, tempQuantity, tempPrice, tempDiscountPrice, tempGroupedItemOptions);

    cartRepository.addItem(cartItem);
    view.showAddedToCart(cartItem, cartRepository.getRestaurant());
  }

  public void clearCart() {
    cartRepository.clear();
  }

  public void unsubscribe() {
    subscriptions.clear();
  }

  /**
   * The content is hidden and the spinner shown before subscribing. Every outcome hides the
   * spinner again, but content reappears only on success.
   */
  public void loadItem(String itemId) {
    view.hideContent();
    view.showLoading();
    Subscription subscription = getItemByIdUseCase.execute(new GetItemByIdUseCase.Request(itemId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Item>() {
          @Override public void onCompleted() {
          }

          // A ConnectionException shows the timeout message. An ApiException shows the message
          // from its error response, and any other error shows its own message.
          @Override public void onError(Throwable e) {
            view.hideLoading();
            if (e instanceof ConnectionException) {
              view.showTimeoutMessage();
            } else if (e instanceof ApiException) {
              ApiException apiException = (ApiException) e;
              String message;
              int httpCode = apiException.getApiErrorResponse().getHttpCode();
              message = apiException.getApiErrorResponse().getMessage();
              view.showErrorMessage(message);
            } else {
              view.showErrorMessage(e.getMessage());
            }
          }

          @Override public void onNext(Item item) {
            view.hideLoading();
            view.showContent();
            // Status and restaurant are both taken from the item's own restaurant, so
            // validateAndAddToCart judges against the restaurant the item came from.
            setupItem(item, item.getRestaurant().getStatus(), item.getRestaurant());
          }
        });

    subscriptions.add(subscription);
  }

  public void setupItem(Item item, Status status, Restaurant restaurant) {
    this.item = item;
    this.status = status;
    this.restaurant = restaurant;

    // Fresh maps and quantity on each call, so selections and lookups from an earlier item cannot
    // leak into this one.
    selectedOptions = new LinkedHashMap<>();
    valuesById = new HashMap<>();
    optionsById = new HashMap<>();
    quantity = 1;

    // In case no current service initialized in preferences manager, get it from restaurant and
    // save it.
    if (session.getCurrentService() == null) {
      session.setCurrentService(ServiceType.fromId(String.valueOf(restaurant
          .getCategory_id())));
      new StringBuilder().append("init: current service: ")
          .append(session.getCurrentService());
    }


    view.showItem(item);
    if (TextUtils.isEmpty(item.getImage())) {
      view.showNoImage();
    }

    List<Option> options = this.item.getOptions();

    // Radio and checkbox options are rendered; options of any other type are not shown but are
    // still indexed below. Every option's value list must be non-null.
    if (options != null && options.size() > 0) {
      for (int i = 0; i < options.size(); i++) {
        Option option = options.get(i);
        if (option.getType() == Option.Type.RADIO_TYPE) {
          view.showRadioOption(option);
        } else if (option.getType() == Option.Type.CHECKBOX_TYPE) {
          view.showCheckboxOption(option);
        }

        optionsById.put(option.getOptionId(), option);
        List<Value> values = option.getValues();
        for (int j = 0; j < values.size(); j++) {
          Value value = values.get(j);
          valuesById.put(value.getValueId(), value);

          // The checked flag is a nullable Boolean, and null counts as unchecked. Preselected
          // radio values go into the same map, so a default radio choice satisfies validation.
          if (value.getOptionValue().getChecked() != null && value.getOptionValue().getChecked()) {
            if (!selectedOptions.containsKey(option)) {
              selectedOptions.put(option, new LinkedHashSet<Value>());
            }
            selectedOptions.get(option).add(value);
          }
        }
      }
    }

    // The totals are multiplied by quantity, which is 1 here, matching the form every later
    // updatePrice call uses.
    BigDecimal price = calculatePrice();
    price = price.multiply(BigDecimal.valueOf(quantity));
    BigDecimal discountPrice = calculateDiscountedPrice();
    discountPrice = discountPrice.multiply(BigDecimal.valueOf(quantity));

    view.updatePrice(price, discountPrice);
  }

  /**
   * Checks run in a fixed order: closed restaurant, then a cart tied to another restaurant, then
   * option limits, then the busy rule. Only the first failing check is reported, and the cart's
   * restaurant is set only after all checks pass.
   */
  public void validateAndAddToCart() {
    if (status.getStatus() == Status.StatusType.CLOSED) {
      view.showClosedMessage();
      return;
    }

    if (!cartRepository.isSameRestaurant(item)) {
      view.showUnavailable();
      return;
    }

    // Collects one OptionCheck per failing option, so the view can list every problem at once.
    List<OptionCheck> checks = new ArrayList<OptionCheck>();
    List<Option> options = item.getOptions();

    OptionCheck optCheck;

    if (options != null && options.size() > 0) {
      for (int i = 0; i < options.size(); i++) {
        Option tempOption = options.get(i);
        String name = tempOption.getName();
        int min = tempOption.getMin();
        int max = tempOption.getMax();
        if (tempOption.getType() == Option.Type.RADIO_TYPE) {
          // A radio option counts as required whatever its min and max, and it fails only when
          // nothing is selected for it.
          if (!selectedOptions.containsKey(tempOption)) {
            optCheck = new OptionCheck(name, true, min, max);
            checks.add(optCheck);
          }
        } else if (tempOption.getType() == Option.Type.CHECKBOX_TYPE) {
          // A checkbox option with both limits at 0 has no constraint and is skipped.
          if (min == 0 && max == 0) continue;
          Set<Value> temp = selectedOptions.get(tempOption);
          int size = temp == null ? 0 : temp.size();
          // A zero limit means no limit on that side. With min 1 and max 3, either 0 or 4 selected
          // values fail the check. With min 0 and max 2, 5 selected fail it and 0 passes.
          if ((size < min && min != 0) || (size > max && max != 0)) {
            optCheck = new OptionCheck(name, false, min, max);
            checks.add(optCheck);
          }
        }
      }
    }

    if (checks.size() > 0) {
      view.showRequiredOptionErrors(checks);
      return;
    }

    // A busy restaurant blocks only the first item of a new order. If the cart already holds
    // items, adding continues.
    if (status.getStatus() == Status.StatusType.BUSY && cartRepository.getItemCount() == 0) {
      view.showBusyMessage();
      return;
    }

    cartRepository.setRestaurant(restaurant);

    addToCart();
  }

  public void onCheckboxChanged(Option option, String optionId, Value value, boolean checked) {
    StringBuilder logSb = new StringBuilder();
    if (checked) {
      logSb.append("Add ");
      logSb.append(value.getName());
      logSb.append(" From Check option: ");
      logSb.append(option.getName());
      if (!selectedOptions.containsKey(option)) {
        selectedOptions.put(option, new LinkedHashSet<Value>());
      }

      Set<Value> temp = selectedOptions.get(option);
      temp.add(value);
    } else {
      logSb.append("Remove ");
      logSb.append(value.getName());
      logSb.append(" From Check option: ");
      logSb.append(option.getName());
      // On uncheck, an empty set is created if none exists, so the removal and the size check
      // below never meet null. The empty set is then dropped at the next step.
      if (!selectedOptions.containsKey(option)) {
        selectedOptions.put(option, new LinkedHashSet<Value>());
      }

      Set<Value> temp = selectedOptions.get(option);
      temp.remove(value);
    }

    // Removing empty sets keeps validateAndAddToCart's count and the cart item's options in step
    // with what is actually ticked.
    if (selectedOptions.get(option).size() == 0) {
      selectedOptions.remove(option);
    }

    BigDecimal price = calculatePrice();
    price = price.multiply(BigDecimal.valueOf(quantity));
    BigDecimal discountPrice = calculateDiscountedPrice();
    discountPrice = discountPrice.multiply(BigDecimal.valueOf(quantity));

    view.updatePrice(price, discountPrice);
  }

  public void decreaseQuantity() {
    // At quantity 1 the call does nothing, and no price or quantity update reaches the view.
    if (quantity > 1) {
      quantity--;
      BigDecimal price = calculatePrice();
      price = price.multiply(BigDecimal.valueOf(quantity));
      BigDecimal discountPrice = calculateDiscountedPrice();
      discountPrice = discountPrice.multiply(BigDecimal.valueOf(quantity));

      view.updatePrice(price, discountPrice);
      view.showQuantity(quantity);
    }
  }

  public void onImageClicked() {
    view.openImageZoom(item.getItemId(), item.getName(), item.getImage());
  }

  public void increaseQuantity() {
    quantity++;
    BigDecimal price = calculatePrice();
    price = price.multiply(BigDecimal.valueOf(quantity));
    BigDecimal discountPrice = calculateDiscountedPrice();
    discountPrice = discountPrice.multiply(BigDecimal.valueOf(quantity));
    view.updatePrice(price, discountPrice);
    view.showQuantity(quantity);
  }

  public void onRadioSelected(Option option, String optionId, Value value) {
    StringBuilder logSb = new StringBuilder();
    logSb.append("Select ");
    logSb.append(value.getName());
    logSb.append(" From Radio option: ");
    logSb.append(option.getName());

    // Removing before putting moves this option to the end of the insertion order. A put on an
    // existing key alone would keep its old position.
    selectedOptions.remove(option);
    selectedOptions.put(option, new LinkedHashSet<Value>());
    selectedOptions.get(option).add(value);
    List<Value> values = option.getValues();
    for (int i = 0; i < values.size(); i++) {
      Value tempValue = values.get(i);
      // The view is told to unselect every value of this option whose id differs from the optionId
      // argument, so the on-screen group keeps a single choice.
      if (!tempValue.getValueId().equals(optionId)) {
        view.unselectValue(option.getOptionId(), tempValue.getValueId());
      }
    }

    BigDecimal price = calculatePrice();
    price = price.multiply(BigDecimal.valueOf(quantity));
    BigDecimal discountPrice = calculateDiscountedPrice();
    discountPrice = discountPrice.multiply(BigDecimal.valueOf(quantity));
    view.updatePrice(price, discountPrice);
  }

  /**
   * One failed option rule for showRequiredOptionErrors. checked is true when the check comes from
   * a radio option that is required and false when it comes from a checkbox outside its range. min
   * and max are the option's own limits.
   */
  public static class OptionCheck {
    String name;
    Boolean checked;
    Integer min;
    Integer max;

    public OptionCheck(String name, Boolean checked, Integer min, Integer max) {
      this.name = name;
      this.checked = checked;
      this.min = min;
      this.max = max;
    }
  }
}
