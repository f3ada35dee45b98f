package sd.lemon.food.domain.order

import androidx.annotation.Keep
import p5.c_2
import java.io.Serializable

/**
 * Must stay Serializable because OptionValue holds one, and serializing an OptionValue serializes
 * its Option too.
 */
@Keep
class Option(
        @c_2("restaurant_id")
        val restaurantId: String,
        @c_2("option_id")
        val optionId: String,
        @c_2("name")
        val name: String,
        @c_2("type")
        val type: Int,
        @c_2("min")
        val min: Int,
        @c_2("max")
        val max: Int
) : Serializable
