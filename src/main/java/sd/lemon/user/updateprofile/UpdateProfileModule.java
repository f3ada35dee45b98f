/*
 * Declares an empty final class that has no members or behavior.
 */
package sd.lemon.user.updateprofile;

public final class UpdateProfileModule {
}
