package sd.lemon.food.domain.order

import java.io.Serializable
import p5.c_2

/**
 * One item line: qty of itemId plus its option values, grouped per option.
 */
data class CreateOrderItemResponse(
    @c_2("item_id")
    val itemId: String,

    @c_2("qty")
    val qty: Int,

    @c_2("option_values")
    val optionValue: List<CreateOrderOptionValueResponse>

) : Serializable
