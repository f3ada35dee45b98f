package events

/** The replies-screen form of ReviewLikeClickedEvent; its subscribers get it too. */
class LikeChangedEvent : ReviewLikeClickedEvent()
