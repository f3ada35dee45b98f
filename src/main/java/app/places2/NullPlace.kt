/*
 * A ListItem implementation with no fields and no behavior of its own.
 */
package app.places2

class NullPlace : ListItem
