/*
 * Holds only a nullable checked flag from the JSON field checked.
 */
package sd.lemon.food.domain.restaurant.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class OptionValue(
    @SerializedName("checked")
    val checked: Boolean?
) : Serializable
