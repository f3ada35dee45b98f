/*
 * Holds one image record parsed by Gson and usable with Java serialization, with an optional
 * nested Place2. equals, hashCode and toString each cover all nine fields. A nested place is
 * therefore compared, hashed and printed in full whenever its image is.
 */
package app.comment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlaceImage(
    @SerializedName("image_id") val imageId: Int,
    @SerializedName("user_id") private val userId: String,
    @SerializedName("place_id") private val placeId: String,
    @SerializedName("place") val place: Place2?,
    @SerializedName("comment_id") val commentId: Int?,
    @SerializedName("order") private val order: Int?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") private val updatedAt: String,
    @SerializedName("image") val image: String
) : Serializable {

    /**
     * Starts from imageId itself, then applies the 31-multiplier fold. With imageId 2, the second
     * step yields 62 plus the userId hash. Nullable place, commentId and order each add 0 when
     * null.
     */
    override fun hashCode(): Int {
        var result = imageId
        result = 31 * result + userId.hashCode()
        result = 31 * result + placeId.hashCode()
        result = 31 * result + (place?.hashCode() ?: 0)
        result = 31 * result + (commentId?.hashCode() ?: 0)
        result = 31 * result + (order?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + image.hashCode()
        return result
    }

    /**
     * Compares the nested place with Place2.equals, so two images with the same imageId but
     * different place contents are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherImage = other as? PlaceImage ?: return false
        return (imageId == otherImage.imageId &&
            userId == otherImage.userId &&
            placeId == otherImage.placeId &&
            place == otherImage.place &&
            commentId == otherImage.commentId &&
            order == otherImage.order &&
            createdAt == otherImage.createdAt &&
            updatedAt == otherImage.updatedAt &&
            image == otherImage.image)
    }

    /**
     * Prints image under the label imageUrl and imageId under id.
     */
    override fun toString(): String =
        "PlaceImage(" +
            "id=$imageId" +
            ", userId=$userId" +
            ", placeId=$placeId" +
            ", place=$place" +
            ", commentId=$commentId" +
            ", order=$order" +
            ", createdAt=$createdAt" +
            ", updatedAt=$updatedAt" +
            ", imageUrl=$image" +
            ")"
}
