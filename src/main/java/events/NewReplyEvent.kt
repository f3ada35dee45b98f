package events

/** The replies-screen form of NewReplyAddedEvent; its subscribers get it too. */
class NewReplyEvent : NewReplyAddedEvent()
