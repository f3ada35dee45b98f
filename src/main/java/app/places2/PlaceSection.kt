/*
 * Names the three list groups: favorites, recent entries and search results.
 */
package app.places2

enum class PlaceSection {
    FAVORITE_SECTION, RECENT_SECTION, SEARCH_SECTION
}
