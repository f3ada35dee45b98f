package sd.lemon.user.logout;

import app.config2.Session;

import sd.lemon.domain.user.LogoutUseCase;

import t7.a_2;

public final class LogoutIntentService_MembersInjector
    implements a_2<LogoutIntentService> {

  public static void injectLogoutUseCase(
      LogoutIntentService instance, LogoutUseCase logoutUseCase) {
    instance.logoutUseCase = logoutUseCase;
  }

  public static void injectUserSession(LogoutIntentService instance, Session userSession) {
    instance.userSession = userSession;
  }
}
