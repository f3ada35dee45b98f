package sd.lemon.food.domain.zones

import p5.c_2

/**
 * No range check on lat or lng happens here.
 */
class LemonPoint (@c_2("lat") val lat : Double ,@c_2("lng") val lng : Double)
