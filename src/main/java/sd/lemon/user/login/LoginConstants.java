/*
 * Declares an empty final class in the login package, with no fields or methods.
 */
package sd.lemon.user.login;

public final class LoginConstants {
}
