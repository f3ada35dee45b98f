/*
 * Sets a fragment's presenter directly, which works because that field is package-visible.
 */
package sd.lemon.user.updateprofile;

import dagger.MembersInjector;

public final class UpdateProfileFragment_MembersInjector {
  public static void injectPresenter(UpdateProfileFragment instance, UpdateProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
