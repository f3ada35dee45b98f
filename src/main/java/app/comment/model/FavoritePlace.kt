/*
 * Gson-mapped, Serializable record that links a user to a place, with the JSON key favorite_id
 * read into id. Only place has no default, so every construction must supply a Place2.
 */
package app.comment.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FavoritePlace(

    @SerializedName("favorite_id")
    val id: Int = 0,

    @SerializedName("place_id")
    val placeId: String = "",

    @SerializedName("user_id")
    val userId: String = "",

    @SerializedName("created_at")
    val createdAt: String = "",

    @SerializedName("updated_at")
    val updatedAt: String = "",

    @SerializedName("place")
    val place: Place2
): Serializable
