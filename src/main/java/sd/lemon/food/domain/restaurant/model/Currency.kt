/*
 * Holds a currency's id, code and name, which Gson reads from the JSON fields currency_id, code
 * and name.
 */
package sd.lemon.food.domain.restaurant.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Currency(
    @SerializedName("currency_id")
    val currencyId: Int,
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String
) : Serializable
