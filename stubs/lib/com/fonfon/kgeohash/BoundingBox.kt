// Stand-in for com.fonfon.kgeohash.BoundingBox (KGeoHash old API, not served here); written for
// this project. The cell's corners as android.location.Location.
package com.fonfon.kgeohash

import android.location.Location

class BoundingBox(
    private val minLat: Double,
    private val maxLat: Double,
    private val minLon: Double,
    private val maxLon: Double
) {
    val topLeft: Location get() = corner(maxLat, minLon)
    val topRight: Location get() = corner(maxLat, maxLon)
    val bottomLeft: Location get() = corner(minLat, minLon)
    val bottomRight: Location get() = corner(minLat, maxLon)

    private fun corner(latitude: Double, longitude: Double): Location =
        Location("geohash").apply {
            this.latitude = latitude
            this.longitude = longitude
        }
}
