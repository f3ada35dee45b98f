/*
 * Wraps one non-null note string as an EventDetailsEntity; equality is by identity.
 */
package sd.lemon.places.domain.events.model

class EventNoteItem(
    val note: String
): EventDetailsEntity
