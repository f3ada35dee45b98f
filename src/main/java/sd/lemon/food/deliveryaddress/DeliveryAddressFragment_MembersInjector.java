package sd.lemon.food.deliveryaddress;

import dagger.MembersInjector;

import app.config2.Session;

/**
 * Assigns the fragment's fields directly, so presenter and session must stay non-private
 * and visible in this package.
 */
public final class DeliveryAddressFragment_MembersInjector implements MembersInjector<DeliveryAddressFragment> {

  // The component injects through the static methods below.
  @Override
  public void injectMembers(DeliveryAddressFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectPresenter(DeliveryAddressFragment deliveryAddressFragment,
                                     DeliveryAddressPresenter presenter) {
    deliveryAddressFragment.presenter = presenter;
  }

  public static void injectConfigProvider(DeliveryAddressFragment deliveryAddressFragment,
                                          Session session) {
    deliveryAddressFragment.session = session;
  }
}
