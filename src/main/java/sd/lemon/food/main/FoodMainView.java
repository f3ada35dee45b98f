package sd.lemon.food.main;

/**
 * Implemented by FoodMainActivity, which attaches itself to DeliveryLocationPresenter.
 */
public interface FoodMainView {

    void showErrorMessage(String e);

    void showTimeoutMessage();

    void setDeliveryAddress(String address);
}
