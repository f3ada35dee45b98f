package sd.lemon.taxi.finddriver;

import analytics.LocaleManager;

/**
 * Static setters write the fields directly, so localeManager and presenter must stay non-private.
 */
public final class FindDriverFragmentMembersInjector {

  public static void injectDependency(FindDriverFragment instance, LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectPresenter(FindDriverFragment instance, FindDriverPresenter presenter) {
    instance.presenter = presenter;
  }
}
