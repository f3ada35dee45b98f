package sd.lemon.domain.user.model

/**
 * The "see all reviews" row under a user's latest reviews; it carries the user whose reviews the
 * row opens.
 */
class SeeAllReviewsItem(val userId: String): UserProfileEntity {
}
