/*
 * Declares a final class with no fields or methods.
 */
package sd.lemon.mypoints;

public final class MyPointsUtils {
}
