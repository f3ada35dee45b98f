package login;

import sd.lemon.app.di.PerActivity;
import sd.lemon.user.login.LoginFragment;

@PerActivity
public interface LoginComponent {
  /**
   * Injects the dependencies into the LoginFragment
   *
   * @param loginFragment into which dependencies will be injected
   * @return the LoginFragment which has the dependencies injected to it.
   */
  LoginFragment inject(LoginFragment loginFragment);
}
