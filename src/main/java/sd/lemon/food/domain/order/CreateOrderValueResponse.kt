package sd.lemon.food.domain.order

import java.math.BigDecimal
import p5.c_2

/**
 * The generated equals compares price by scale too, so 1.0 and 1.00 differ.
 */
data class CreateOrderValueResponse(

    @c_2("value_id")
    val valueId: String,

    @c_2("name")
    val name: String,

    @c_2("price")
    val price: BigDecimal

)
