/*
 * Data-class UserProfileEntity for one user; the thumbnail and favorite count may be null.
 */
package sd.lemon.domain.user.model

data class UserInfoItem (
    val userId: String,
    val userName: String,
    val userThumbnail: String?,
    val userTotalReviews: Int,
    val favoritePlacesCount: Int?
) : UserProfileEntity
