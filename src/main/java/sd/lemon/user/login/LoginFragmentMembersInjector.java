/*
 * Provides Dagger member-injection helpers for LoginFragment's three injected fields, and each
 * static method assigns one field directly. Calling injectMembers on an instance of this class is
 * not supported and throws.
 */
package sd.lemon.user.login;

import analytics.LocaleManager;
import app.config2.Session;

import dagger.MembersInjector;

public final class LoginFragmentMembersInjector implements MembersInjector<LoginFragment> {

  // The component injects through the static methods below.
  @Override
  public void injectMembers(LoginFragment instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectLocaleManager(LoginFragment instance, LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectPresenter(LoginFragment instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSession(LoginFragment instance, Session session) {
    instance.session = session;
  }
}
