/*
 * Declares a final class with no fields or methods.
 */
package sd.lemon.food.talsazo;

public final class TalsaZoUtils {
}
