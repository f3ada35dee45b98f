package events

/** Posted when a review was liked or unliked, so review lists reload. */
open class ReviewLikeClickedEvent
