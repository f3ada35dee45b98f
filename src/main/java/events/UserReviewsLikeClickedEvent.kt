package events

/** Posted when a review in a user's review list was liked or unliked. */
open class UserReviewsLikeClickedEvent
