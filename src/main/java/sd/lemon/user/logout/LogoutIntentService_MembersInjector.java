/*
 * Static helpers assign the logout use case and session to the package-private fields of a
 * LogoutIntentService, so they must stay in this package.
 */
package sd.lemon.user.logout;

import app.config2.Session;

import sd.lemon.domain.user.LogoutUseCase;

import dagger.MembersInjector;

public final class LogoutIntentService_MembersInjector {

  public static void injectLogoutUseCase(
      LogoutIntentService instance, LogoutUseCase logoutUseCase) {
    instance.logoutUseCase = logoutUseCase;
  }

  public static void injectUserSession(LogoutIntentService instance, Session userSession) {
    instance.userSession = userSession;
  }
}
