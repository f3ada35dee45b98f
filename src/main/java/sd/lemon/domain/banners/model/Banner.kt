/*
 * Gson-mapped, Serializable banner record; only the id is non-null, while the deep link and image
 * may be absent.
 */
package sd.lemon.domain.banners.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Banner(

	@SerializedName("banner_id")
	val bannerId: String,

	@SerializedName("deep_link")
	val deepLink: String?,

	@SerializedName("image_url")
	val imageUrl: String?

	): Serializable
