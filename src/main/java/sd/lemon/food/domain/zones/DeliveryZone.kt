package sd.lemon.food.domain.zones

import p5.c_2

/**
 * Plain class, not data, so equals compares identity rather than id or points.
 */
class DeliveryZone (@c_2("id") val id: Int,
                    @c_2("points") val points: List<LemonPoint>,
                    @c_2("zone_name") val zoneName: String)
