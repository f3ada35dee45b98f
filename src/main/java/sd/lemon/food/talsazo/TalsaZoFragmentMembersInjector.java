package sd.lemon.food.talsazo;

/**
 * Sets presenter directly, so that field must stay visible within this package.
 */
public final class TalsaZoFragmentMembersInjector implements dagger.MembersInjector<TalsaZoFragment> {

  public static void injectPresenter(TalsaZoFragment instance, DriverTrackingPresenter presenter) {
    instance.presenter = presenter;

  }

}
