/*
 * Declares an empty final class with no members in this package.
 */
package sd.lemon.taxi.finddriver;

public final class FindDriverUtils {
}
