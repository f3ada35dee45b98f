/*
 * Marker implementation of BaseOrder that carries no data of its own.
 */
package sd.lemon.food.domain.order

class EmptyOrder:BaseOrder {
}
