/*
 * Declares an empty final class with no fields or methods, next to the login presenter.
 */
package sd.lemon.user.login;

public final class LoginHelper {
}
