/*
 * Fills the presenter field of a PlacePickerActivity from a Provider of LocationPickerPresenter.
 * Each injectMembers call asks the provider for one value and passes it to the static
 * injectPresenter, which callers can also use directly with a presenter they already have.
 */
package location.picker;

import dagger.MembersInjector;

import javax.inject.Provider;

import sd.lemon.place.picker.PlacePickerActivity;

public final class PlacePickerActivityMembersInjector implements MembersInjector<PlacePickerActivity> {
  private final Provider<LocationPickerPresenter> presenterProvider;

  public PlacePickerActivityMembersInjector(Provider<LocationPickerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PlacePickerActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The field is written across packages, so it has to be public, and a null argument is stored as
   * it is.
   */
  public static void injectPresenter(PlacePickerActivity instance, LocationPickerPresenter presenter) {
    instance.presenter = presenter;
  }
}
