/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package sd.lemon.app.di;

public final class UnusedDiMarkerA {
}
