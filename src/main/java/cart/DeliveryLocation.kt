/*
 * Delivery point as latitude and longitude, held in CartManager.location.
 */
package cart

class DeliveryLocation(val latitude: Double, val longitude: Double)
