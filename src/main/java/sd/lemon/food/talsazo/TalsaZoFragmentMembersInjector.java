/*
 * Dagger members injector for TalsaZoFragment whose working path is the static injectPresenter,
 * which writes the presenter field directly; injectMembers throws UnsupportedOperationException.
 */
package sd.lemon.food.talsazo;

public final class TalsaZoFragmentMembersInjector implements dagger.MembersInjector<TalsaZoFragment> {

  // The component injects through the static methods below.
  @Override
  public void injectMembers(TalsaZoFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectPresenter(TalsaZoFragment instance, DriverTrackingPresenter presenter) {
    instance.presenter = presenter;

  }

}
