/*
 * Declares an empty final class with no fields or methods.
 */
package sd.lemon.food.restaurants;

public final class RestaurantsPlaceholder {
}
