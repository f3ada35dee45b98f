package app.places2

/**
 * A row of the place search list: a place, a section header, or the empty "no place" row.
 */
interface ListItem
