/*
 * An empty final class with no fields, constructors or methods.
 */
package sd.lemon.food.rating;

public final class RatingModule {
}
