package sd.lemon.food.domain.order

import androidx.annotation.Keep
import p5.c_2
import java.io.Serializable

/**
 * Either field may be null. OrderItem.getTotalPrice skips an entry whose values list is null.
 */
@Keep
class OptionValue(
        @c_2("option")
        val option: Option?,
        @c_2("values")
        val values: List<Value>?
): Serializable
