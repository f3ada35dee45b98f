/*
 * Callbacks the delivery-location presenter uses to show the address and report errors.
 */
package sd.lemon.food.main;

public interface FoodMainView {

    void showErrorMessage(String errorMessage);

    void showTimeoutMessage();

    void setDeliveryAddress(String address);
}
