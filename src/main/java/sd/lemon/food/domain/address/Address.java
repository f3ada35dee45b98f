/*
 * Empty model with no fields; repositories return it in lists.
 */
package sd.lemon.food.domain.address;

public class Address {
}
