package events

/** A reply was added; ReplyAddedEvent subscribers get it too. */
open class NewReplyAddedEvent : ReplyAddedEvent()
