/*
 * Declares an empty final class with no members or behavior.
 */
package sd.lemon.food.items;

public final class ItemsListComponentHolder {
}
