package app.comment.model

import java.io.Serializable
import p5.c_2

/**
 * Only place lacks a default and must always be supplied.
 */
data class FavoritePlace(

    @c_2("favorite_id")
    val id: Int = 0,

    @c_2("place_id")
    val placeId: String = "",

    @c_2("user_id")
    val userId: String = "",

    @c_2("created_at")
    val createdAt: String = "",

    @c_2("updated_at")
    val updatedAt: String = "",

    @c_2("place")
    val place: Place2
): Serializable
