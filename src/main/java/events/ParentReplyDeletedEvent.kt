package events

/** The replies-screen form of ReplyDeletedEvent; its subscribers get it too. */
class ParentReplyDeletedEvent : ReplyDeletedEvent()
