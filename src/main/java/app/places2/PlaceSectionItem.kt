/*
 * A list entry that marks where a section of places begins.
 */
package app.places2

data class PlaceSectionItem(val sectionType : PlaceSection) : ListItem {
    override fun toString(): String = "PlaceSection(sectionType=$sectionType)"
}
