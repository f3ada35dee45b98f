/*
 * Empty final class that declares no members.
 */
package sd.lemon.food.mypoints;

public final class FoodPointsComponents {
}
