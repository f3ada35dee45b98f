package events

/** Posted when a reply of a review was deleted, so review lists reload. */
open class ReplyDeletedEvent
