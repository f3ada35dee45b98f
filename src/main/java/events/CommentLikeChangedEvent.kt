package events

/** The user-reviews form of UserReviewsLikeClickedEvent; its subscribers get it too. */
class CommentLikeChangedEvent : UserReviewsLikeClickedEvent()
