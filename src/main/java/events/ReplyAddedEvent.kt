package events

/** Posted when a reply was added to a review, so review lists reload. */
open class ReplyAddedEvent
