package sd.lemon.food.domain.order

import p5.c_2

/**
 * Holds min and max as given; nothing here checks min against max.
 */
data class CreateOrderOptionResponse(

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

)
