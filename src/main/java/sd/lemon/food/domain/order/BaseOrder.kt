/*
 * Declares BaseOrder, a marker interface with no members, so it requires nothing of implementers.
 */
package sd.lemon.food.domain.order

interface BaseOrder
