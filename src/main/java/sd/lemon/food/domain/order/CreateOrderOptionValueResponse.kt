package sd.lemon.food.domain.order

import p5.c_2

/**
 * Pairs one option with its values; the list may be empty.
 */
data class CreateOrderOptionValueResponse(

    @c_2("option")
    val option: CreateOrderOptionResponse,

    @c_2("values")
    val values: List<CreateOrderValueResponse>

)
