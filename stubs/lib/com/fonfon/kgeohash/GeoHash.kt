// Stand-in for KGeoHash (com.fonfon:kgeohash, old API with android.location.Location corners),
// not served here; written for this project. Standard base-32 geohash: encodes a location to the
// given number of characters and decodes a hash to its bounding box.
package com.fonfon.kgeohash

import android.location.Location

class GeoHash {

    private val hash: String

    /** The cell this hash names. */
    val boundingBox: BoundingBox

    constructor(hashString: String) {
        require(hashString.length in 1..MAX_CHARACTER_PRECISION) { "Invalid geohash length: ${hashString.length}" }
        hash = hashString.lowercase()
        boundingBox = decode(hash)
    }

    @JvmOverloads
    constructor(location: Location, charsCount: Int = MAX_CHARACTER_PRECISION) {
        require(charsCount in 1..MAX_CHARACTER_PRECISION) { "Invalid geohash length: $charsCount" }
        hash = encode(location.latitude, location.longitude, charsCount)
        boundingBox = decode(hash)
    }

    override fun toString(): String = hash

    companion object {
        private const val MAX_CHARACTER_PRECISION = 12
        private const val BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz"

        private fun encode(latitude: Double, longitude: Double, chars: Int): String {
            var latMin = -90.0
            var latMax = 90.0
            var lonMin = -180.0
            var lonMax = 180.0
            val out = StringBuilder(chars)
            var evenBit = true // bits alternate, longitude first
            var bits = 0
            var value = 0
            while (out.length < chars) {
                if (evenBit) {
                    val mid = (lonMin + lonMax) / 2
                    if (longitude >= mid) { value = value * 2 + 1; lonMin = mid } else { value *= 2; lonMax = mid }
                } else {
                    val mid = (latMin + latMax) / 2
                    if (latitude >= mid) { value = value * 2 + 1; latMin = mid } else { value *= 2; latMax = mid }
                }
                evenBit = !evenBit
                if (++bits == 5) {
                    out.append(BASE32[value])
                    bits = 0
                    value = 0
                }
            }
            return out.toString()
        }

        private fun decode(hash: String): BoundingBox {
            var latMin = -90.0
            var latMax = 90.0
            var lonMin = -180.0
            var lonMax = 180.0
            var evenBit = true
            for (c in hash) {
                val index = BASE32.indexOf(c)
                require(index >= 0) { "Invalid geohash character: $c" }
                for (shift in 4 downTo 0) {
                    val bit = (index shr shift) and 1
                    if (evenBit) {
                        val mid = (lonMin + lonMax) / 2
                        if (bit == 1) lonMin = mid else lonMax = mid
                    } else {
                        val mid = (latMin + latMax) / 2
                        if (bit == 1) latMin = mid else latMax = mid
                    }
                    evenBit = !evenBit
                }
            }
            return BoundingBox(latMin, latMax, lonMin, lonMax)
        }
    }
}
