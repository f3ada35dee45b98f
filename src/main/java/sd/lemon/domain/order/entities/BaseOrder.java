/*
 * Marker interface with no methods, giving order entities one shared type.
 */
package sd.lemon.domain.order.entities;

public interface BaseOrder {
}
