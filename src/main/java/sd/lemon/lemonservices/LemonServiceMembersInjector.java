/*
 * Static helper that assigns a presenter to the picker fragment's field.
 */
package sd.lemon.lemonservices;

import dagger.MembersInjector;

public final class LemonServiceMembersInjector {

  public static void injectPresenter(ServicesPickerFragment instance,
      ServicesPresenter presenter) {
    instance.presenter = presenter;
  }
}
