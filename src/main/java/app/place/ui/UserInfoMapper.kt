/*
 * Maps a domain User to a UserInfoItem, converting totalReviews with toInt(); Java calls it as
 * UserInfoMapper.toUserInfoItem.
 */
@file:JvmName("UserInfoMapper")

package app.place.ui

import sd.lemon.domain.user.model.User
import sd.lemon.domain.user.model.UserInfoItem

fun toUserInfoItem(user: User): UserInfoItem {
    return UserInfoItem(
        user.userId,
        user.fullName,
        user.thumbnailUrl,
        user.totalReviews.toInt(),
        user.totalFavoritePlaces
    )
}
