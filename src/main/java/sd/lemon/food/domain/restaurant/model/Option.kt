/*
 * Describes an option group with min and max bounds and its values, and maps its numeric type to
 * an enum.
 */
package sd.lemon.food.domain.restaurant.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Option(
    @SerializedName("option_id")
    val optionId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val typeId: Int,
    @SerializedName("min")
    val min: Int = 0,
    @SerializedName("max")
    val max: Int = 0,
    @SerializedName("values")
    val values: List<Value>
) : Serializable {
    /**
     * Worked out on each read and null for any typeId other than 1 or 2.
     */
    val type: Type?
        get() = Type.fromValue(typeId)

    @Keep
    enum class Type(val value: Int) {
        RADIO_TYPE(1),
        CHECKBOX_TYPE(2);

        companion object {
            /**
             * Built once and keyed by value, so fromValue(2) gives CHECKBOX_TYPE and fromValue(3)
             * gives null.
             */
            private val map = values().associateBy(Type::value)
            fun fromValue(type: Int) = map[type]
        }
    }
}
