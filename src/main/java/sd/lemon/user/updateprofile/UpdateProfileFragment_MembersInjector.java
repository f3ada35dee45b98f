package sd.lemon.user.updateprofile;

import t7.a_2;

public final class UpdateProfileFragment_MembersInjector implements a_2<UpdateProfileFragment> {
  /**
   * Assigns the field directly, so presenter must not be private.
   */
  public static void injectPresenter(UpdateProfileFragment instance, UpdateProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
