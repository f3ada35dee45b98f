package sd.lemon.food.domain.restaurant.model

import androidx.annotation.Keep
import p5.c_2
import java.io.Serializable
import java.math.BigDecimal

@Keep
data class Value(
    @c_2("value_id") val valueId : String,
    @c_2("name") val name : String,
    @c_2("price") val price : BigDecimal,
    @c_2("price_after_discount") val priceAfterDiscount : BigDecimal?,
    @c_2("option_values") val optionValue: OptionValue
) : Serializable
