package sd.lemon.domain.place

/**
 * Enum representing the source of a place.
 *
 * @property source The source identifier string
 */
enum class PlaceSource(val source: String) {
    /**
     * Place.source is a plain String, not this enum. Match it against these `source` strings, not
     * the constant names.
     */
    OSM("osm"),
    GOOGLE_PLACE("google_place")
}
