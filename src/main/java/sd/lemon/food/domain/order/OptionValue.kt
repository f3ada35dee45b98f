/*
 * Pairs an Option with its chosen Values; either may be null, and OrderItem.getTotalPrice skips a
 * null values list.
 */
package sd.lemon.food.domain.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class OptionValue(
        @SerializedName("option")
        val option: Option?,
        @SerializedName("values")
        val values: List<Value>?
): Serializable
