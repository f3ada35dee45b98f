/*
 * Declares a final class in this package that has no members.
 */
package sd.lemon.taxi.main;

public final class FareConstants {
}
