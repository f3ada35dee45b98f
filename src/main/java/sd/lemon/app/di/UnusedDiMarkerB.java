/*
 * Declares a final class with no members, so it cannot be extended.
 */
package sd.lemon.app.di;

public final class UnusedDiMarkerB {
}
