/*
 * Declares an empty final class with no members, so it provides nothing.
 */
package sd.lemon.taxi.pickup;

public final class PickupModule {

}
