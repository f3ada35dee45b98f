/*
 * Keeps a PlaceRepository2, given at construction, in a private property.
 */
package app.place.remote

class ReviewSource (private val repository: PlaceRepository2)
