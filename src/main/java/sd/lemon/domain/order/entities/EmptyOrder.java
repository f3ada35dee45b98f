/*
 * Order type carrying no data, implementing the empty BaseOrder marker interface.
 */
package sd.lemon.domain.order.entities;

public class EmptyOrder implements BaseOrder {
}
