/*
 * Lists four services, each paired with a fixed string identifier.
 */
package sd.lemon.domain.lemonservices

enum class LemonService(val serviceId: String) {
    TAXI("lemon_taxi"),
    FOOD("lemon_food"),
    MART("lemon_mart"),
    CHEF("lemon_chef")
}
