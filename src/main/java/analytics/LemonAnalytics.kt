/*
 * Sends app events to Firebase Analytics through one shared FirebaseAnalytics instance held by the
 * outer class's companion. init must run before any event method, because every event goes through
 * the private logEvent, and logEvent throws when that instance is not yet set. The nested classes
 * group events by area: general, taxi, mart, food and chef. Each has a private constructor and a
 * companion whose methods build an optional Bundle of parameters and pass it with a fixed event
 * name to logEvent. No event state is kept between calls: each call builds its own Bundle and
 * sends it at once.
 */
package analytics

import android.content.Context
import android.os.Bundle
import app.config2.Session
import sd.lemon.domain.cartype.CarType
import sd.lemon.food.domain.order.OrderCartItem
import sd.lemon.food.domain.restaurant.model.Item
import sd.lemon.food.domain.restaurant.model.Restaurant
import cart.CartItem
import com.google.firebase.analytics.FirebaseAnalytics
import java.math.BigDecimal

/**
 * Has no instance state of its own. All behaviour lives in companions, so callers go straight to
 * the companions of the nested classes.
 */
class LemonAnalytics {


    /**
     * Shared by every nested event group, which reach logEvent through it. Every event therefore
     * goes to the single instance that init stored.
     */
    companion object EventSender {
        /**
         * Set only by init and unset until then. A second init call replaces the stored instance.
         */
        private lateinit var analytics: FirebaseAnalytics

        @JvmStatic
        fun init(context: Context, firebaseAnalytics: FirebaseAnalytics) {
            analytics = firebaseAnalytics

            // track user
            val session: Session = Session(PreferencesManager(context), LocaleManager(context))
            if (session.isLoggedIn()) {
                session.user?.let {
                    // Only the userId is passed. Events logged on this instance after this call
                    // are tied to that id.
                    analytics.setUserId(it.userId)
                }
            }
        }

        /**
         * Every event in this file leaves through this method. params defaults to null, so the
         * events without parameters pass only a name.
         */
        private fun logEvent(event: String, params: Bundle? = null) {
            // Checking isInitialized turns a call made before init into an
            // IllegalArgumentException with a hint. Without the check, reading the unset lateinit
            // field would raise a property access error instead.
            if (!::analytics.isInitialized)
                throw java.lang.IllegalArgumentException("LemonAnalytics not initialized, call LemonAnalytics.init(FirebaseAnalytics)")
            analytics.logEvent(event, params)
        }
    }

    /**
     * The private constructor keeps this class from being instantiated. Events are sent through
     * the logger companion.
     */
    class GeneralEvents private constructor() {
        companion object logger {

            @JvmStatic
            fun login() {
                logEvent("lemon_login")
            }

            @JvmStatic
            fun updateProfile() {
                logEvent("lemon_update_profile")
            }

            @JvmStatic
            fun changeMobileNumber() {
                logEvent("lemon_change_mobile_number")
            }

            fun logOrdersScreenOpened() {
                logEvent("lemon_view_my_orders")
            }

            fun viewMyTickets() {
                logEvent("lemon_view_my_tickets")
            }

            @JvmStatic
            fun requestOtp() {
                logEvent("lemon_request_otp")
            }

            @JvmStatic
            fun callSupport() {
                logEvent("lemon_call_support")
            }

            fun viewServices() {
                logEvent("lemon_view_services")
            }

            /**
             * The six service-click events send no parameters. Which service was tapped is carried
             * only by the event name.
             */
            fun taxiServiceClicked(){
                logEvent("lemon_taxi_service_clicked")
            }

            fun foodServiceClicked(){
                logEvent("lemon_food_service_clicked")
            }

            fun martServiceClicked(){
                logEvent("lemon_mart_service_clicked")
            }

            fun chefServiceClicked(){
                logEvent("lemon_chef_service_clicked")
            }

            fun placesServiceClicked(){
                logEvent("lemon_places_service_clicked")
            }

            fun shareServiceClicked(){
                logEvent("lemon_share_service_clicked")
            }

            fun viewInbox() {
                logEvent("lemon_view_inbox")
            }

            /**
             * The message id is sent as an int parameter, so the event can be split per message.
             */
            fun viewInboxMessageDetails(msgId: Int) {
                val params = Bundle()
                params.putInt("inbox_message_id", msgId)
                logEvent("lemon_view_inbox_message_details", params)
            }

            /**
             * The banner id is sent as a string, unchanged, under banner_id.
             */
            fun bannerClick(id: String) {
                val params = Bundle()
                params.putString("banner_id", id)
                logEvent("lemon_banner_click", params)
            }

            /**
             * Sends the user's query text exactly as given, with no trimming or length limit
             * applied here.
             */
            fun logPlaceNotFound(query: String) {
                val params = Bundle()
                params.putString("user_input", query)
                logEvent("lemon_place_search_no_result", params)
            }

            /**
             * This pairs with logPlaceNotFound(). Together they give the share of place
             * searches that return something.
             */
            fun logPlaceFound(){
                logEvent("lemon_place_search_result_found")
            }
        }
    }

    /**
     * Taxi-flow events. The three promo code events differ only in event name, and each sends the
     * code under the same promo_code key.
     */
    class TaxiEvents private constructor() {
        companion object logger {

            /**
             * distance is sent unchanged. price is a BigDecimal converted to a double, so 12.50
             * arrives as 12.5, and values more precise than a double can hold are rounded.
             */
            @JvmStatic
            fun checkPrice(distance: Double, price: BigDecimal) {
                val params = Bundle()
                params.putDouble("distance", distance)
                params.putDouble("price", price.toDouble())
                logEvent("lemon_taxi_check_price", params)
            }

            @JvmStatic
            fun createOrder() {
                logEvent("lemon_taxi_create_order")
            }

            @JvmStatic
            fun cancelOrder() {
                logEvent("lemon_taxi_cancel_order_by_user")
            }

            @JvmStatic
            fun rateOrder() {
                logEvent("lemon_taxi_rate_order")
            }

            @JvmStatic
            fun validPromoCode(promoCode: String) {
                val params = Bundle()
                params.putString("promo_code", promoCode)
                logEvent("lemon_taxi_valid_promo_code", params)
            }

            @JvmStatic
            fun invalidPromoCode(promoCode: String) {
                val params = Bundle()
                params.putString("promo_code", promoCode)
                logEvent("lemon_taxi_invalid_promo_code", params)
            }

            @JvmStatic
            fun openCarTypes() {
                logEvent("lemon_taxi_open_car_types")
            }

            /**
             * Only carType.typeId is sent, as an int under car_type_id. No other field of the car
             * type goes into the event.
             */
            @JvmStatic
            fun selectCarType(carType: CarType) {
                val params = Bundle()
                params.putInt("car_type_id", carType.typeId)
                logEvent("lemon_taxi_select_car_type", params)
            }

            @JvmStatic
            fun providePromoCode(code: String) {
                val params = Bundle()
                params.putString("promo_code", code)
                logEvent("lemon_taxi_provide_promo_code", params)
            }
        }
    }

    /**
     * Mart events, whose parameters carry a lemon_mart_ prefix. The food and chef groups build
     * parameters of the same shape under their own prefixes, so a parameter added here is not
     * added to them.
     */
    class MartEvents private constructor() {
        companion object logger {
            @JvmStatic
            fun locationInsideZone() {
                logEvent("lemon_mart_location_inside_zone")
            }

            @JvmStatic
            fun locationOutsideZone() {
                logEvent("lemon_mart_location_outside_zone")
            }

            @JvmStatic
            fun setDeliveryLocation() {
                logEvent("lemon_mart_set_delivery_location")
            }

            @JvmStatic
            fun listStores() {
                logEvent("lemon_mart_list_stores")
            }

            /**
             * Each name parameter falls back to restaurant.name when the matching nameAr or nameEn
             * is null. For example, a store with only name set sends that same text under both
             * name keys.
             */
            @JvmStatic
            fun viewStoreDetails(restaurant: Restaurant) {
                val params = Bundle()
                params.putString("lemon_mart_store_id", restaurant.restaurantId)
                params.putString(
                    "lemon_mart_store_name_ar",
                    restaurant.nameAr ?: restaurant.name
                )
                params.putString(
                    "lemon_mart_store_name_en",
                    restaurant.nameEn ?: restaurant.name
                )

                logEvent("lemon_mart_view_store_details", params)
            }

            /**
             * Same fallback as for stores: nameAr or nameEn, otherwise item.name, next to the item
             * id.
             */
            @JvmStatic
            fun viewItemDetails(item: Item) {
                val params = Bundle()
                params.putString("lemon_mart_item_id", item.itemId)
                params.putString(
                    "lemon_mart_item_name_ar",
                    item.nameAr ?: item.name
                )
                params.putString(
                    "lemon_mart_item_name_en",
                    item.nameEn ?: item.name
                )
                logEvent("lemon_mart_view_item_details", params)
            }

            /**
             * Describes one cart line: the item id and names, count as an int, totalPrice as a
             * double, and the store's two names. Only the names of the restaurant argument are
             * used; its id is not sent.
             */
            @JvmStatic
            fun addToCart(
                cartItem: CartItem,
                restaurant: Restaurant
            ) {
                val params = Bundle()


                params.putString(
                    "lemon_mart_cart_item_id",
                    cartItem.item.itemId
                )
                params.putString(
                    "lemon_mart_cart_item_name_ar",
                    cartItem.item.nameAr ?: cartItem.item.name
                )
                params.putString(
                    "lemon_mart_cart_item_name_en",
                    cartItem.item.nameEn ?: cartItem.item.name
                )
                params.putInt(
                    "lemon_mart_cart_item_qty",
                    cartItem.count
                )
                // totalPrice is sent as the cart item holds it. Nothing here multiplies it by
                // count, so a line of 2 with a totalPrice of 10 sends 10.
                params.putDouble(
                    "lemon_mart_cart_item_total_price",
                    cartItem.totalPrice.toDouble()
                )
                // The store names come from the restaurant argument, not from the cart item.
                params.putString(
                    "lemon_mart_cart_item_restaurant_name_ar",
                    restaurant.nameAr ?: restaurant.name
                )
                params.putString(
                    "lemon_mart_cart_item_restaurant_name_en",
                    restaurant.nameEn ?: restaurant.name
                )
                logEvent("lemon_mart_add_to_cart", params)
            }

            /**
             * Sends no parameters, so it records that the cart was opened but not what it held.
             */
            fun viewCart() {
                logEvent("lemon_mart_view_cart")
            }

            /**
             * Sends the same item, count and price fields as addToCart but no store names, because
             * this method takes only the cart item.
             */
            fun removeFromCart(cartItem: CartItem) {

                val params = Bundle()

                params.putString(
                    "lemon_mart_cart_item_id",
                    cartItem.item.itemId
                )
                params.putString(
                    "lemon_mart_cart_item_name_ar",
                    cartItem.item.nameAr ?: cartItem.item.name
                )
                params.putString(
                    "lemon_mart_cart_item_name_en",
                    cartItem.item.nameEn ?: cartItem.item.name
                )
                params.putInt(
                    "lemon_mart_cart_item_qty",
                    cartItem.count
                )
                params.putDouble(
                    "lemon_mart_cart_item_total_price",
                    cartItem.totalPrice.toDouble()
                )

                logEvent("lemon_mart_remove_from_cart", params)
            }

            @JvmStatic
            fun viewTracking() {
                logEvent("lemon_mart_view_tracking")
            }

            fun viewOrderDetails() {
                logEvent("lemon_mart_view_order_details")
            }

            fun createOrder(items: List<OrderCartItem>) {
                logEvent("lemon_mart_create_order")
            }

            fun searchStores() {
                logEvent("lemon_mart_search_stores")
            }

            /**
             * Sent when the order items are shown before checkout, with the number of lines.
             */
            fun viewOrderItems(items: List<OrderCartItem>) {
                // Only items.size is sent. Three lines give 3 and an empty list gives 0; the
                // quantities within the lines are not added up.
                val params = Bundle()
                params.putInt("lemon_mart_order_items_count", items.size)
                logEvent("lemon_mart_view_order_items", params)
            }
        }
    }

    /**
     * Food events, with lemon_food_ prefixed parameters built the same way as in the mart group.
     */
    class FoodEvents private constructor() {
        companion object logger {
            @JvmStatic
            fun locationInsideZone() {
                logEvent("lemon_food_location_inside_zone")
            }

            @JvmStatic
            fun locationOutsideZone() {
                logEvent("lemon_food_location_outside_zone")
            }

            @JvmStatic
            fun setDeliveryLocation() {
                logEvent("lemon_food_set_delivery_location")
            }

            @JvmStatic
            fun listStores() {
                logEvent("lemon_food_list_stores")
            }

            @JvmStatic
            fun viewStoreDetails(restaurant: Restaurant) {
                val params = Bundle()
                params.putString("lemon_food_store_id", restaurant.restaurantId)
                params.putString(
                    "lemon_food_store_name_ar",
                    restaurant.nameAr ?: restaurant.name
                )
                params.putString(
                    "lemon_food_store_name_en",
                    restaurant.nameEn ?: restaurant.name
                )

                logEvent("lemon_food_view_store_details", params)
            }

            /**
             * Item id and names, with each name falling back to item.name when its specific field
             * is null.
             */
            @JvmStatic
            fun viewItemDetails(item: Item) {
                val params = Bundle()
                params.putString("lemon_food_item_id", item.itemId)
                params.putString(
                    "lemon_food_item_name_ar",
                    item.nameAr ?: item.name
                )
                params.putString(
                    "lemon_food_item_name_en",
                    item.nameEn ?: item.name
                )
                logEvent("lemon_food_view_item_details", params)
            }

            @JvmStatic
            fun addToCart(
                cartItem: CartItem,
                restaurant: Restaurant
            ) {
                val params = Bundle()


                params.putString(
                    "lemon_food_cart_item_id",
                    cartItem.item.itemId
                )
                params.putString(
                    "lemon_food_cart_item_name_ar",
                    cartItem.item.nameAr ?: cartItem.item.name
                )
                params.putString(
                    "lemon_food_cart_item_name_en",
                    cartItem.item.nameEn ?: cartItem.item.name
                )
                params.putInt(
                    "lemon_food_cart_item_qty",
                    cartItem.count
                )
                params.putDouble(
                    "lemon_food_cart_item_total_price",
                    cartItem.totalPrice.toDouble()
                )
                params.putString(
                    "lemon_food_cart_item_restaurant_name_ar",
                    restaurant.nameAr ?: restaurant.name
                )
                params.putString(
                    "lemon_food_cart_item_restaurant_name_em",
                    restaurant.nameEn ?: restaurant.name
                )
                logEvent("lemon_food_add_to_cart", params)
            }

            /**
             * Item fields only, with the same fallbacks as addToCart; no restaurant data is sent.
             */
            fun removeFromCart(cartItem: CartItem) {

                val params = Bundle()

                params.putString(
                    "lemon_food_cart_item_id",
                    cartItem.item.itemId
                )
                params.putString(
                    "lemon_food_cart_item_name_ar",
                    cartItem.item.nameAr ?: cartItem.item.name
                )
                params.putString(
                    "lemon_food_cart_item_name_en",
                    cartItem.item.nameEn ?: cartItem.item.name
                )
                params.putInt(
                    "lemon_food_cart_item_qty",
                    cartItem.count
                )
                params.putDouble(
                    "lemon_food_cart_item_total_price",
                    cartItem.totalPrice.toDouble()
                )

                logEvent("lemon_food_remove_from_cart", params)
            }

            fun viewCart() {
                logEvent("lemon_food_view_cart")
            }

            @JvmStatic
            fun viewTracking() {
                logEvent("lemon_food_view_tracking")
            }

            fun viewOrderDetails() {
                logEvent("lemon_food_view_order_details")
            }

            fun createOrder(items: List<OrderCartItem>) {
                logEvent("lemon_food_create_order")
            }

            fun searchStores() {
                logEvent("lemon_food_search_stores")
            }

            /**
             * Sent when the order items are shown before checkout, with the number of lines.
             */
            fun viewOrderItems(items: List<OrderCartItem>) {
                // Counts list entries, not quantities: two lines with counts 3 and 1 give 2.
                val params = Bundle()
                params.putInt("lemon_food_order_items_count", items.size)
                logEvent("lemon_food_view_order_items", params)
            }

            /**
             * The event name, lemon_food_group_clicked, does not match the method name, so search
             * for that string when tracing this event. groupId goes under lemon_food_group_id as
             * given.
             */
            fun viewGroupDetails(groupId: String){
                val params = Bundle()
                params.putString("lemon_food_group_id", groupId)
                logEvent("lemon_food_group_clicked", params)
            }
        }
    }

    /**
     * Chef events, with lemon_chef_ prefixed parameters built the same way as in the mart and food
     * groups.
     */
    class ChefEvents private constructor() {
        companion object logger {
            @JvmStatic
            fun locationInsideZone() {
                logEvent("lemon_chef_location_inside_zone")
            }

            @JvmStatic
            fun locationOutsideZone() {
                logEvent("lemon_chef_location_outside_zone")
            }

            @JvmStatic
            fun setDeliveryLocation() {
                logEvent("lemon_chef_set_delivery_location")
            }

            @JvmStatic
            fun listStores() {
                logEvent("lemon_chef_list_stores")
            }

            /**
             * Store id plus two names, each falling back to restaurant.name when nameAr or nameEn
             * is null.
             */
            @JvmStatic
            fun viewStoreDetails(restaurant: Restaurant) {
                val params = Bundle()
                params.putString("lemon_chef_store_id", restaurant.restaurantId)
                params.putString(
                    "lemon_chef_store_name_ar",
                    restaurant.nameAr ?: restaurant.name
                )
                params.putString(
                    "lemon_chef_store_name_en",
                    restaurant.nameEn ?: restaurant.name
                )

                logEvent("lemon_chef_view_store_details", params)
            }

            @JvmStatic
            fun viewItemDetails(item: Item) {
                val params = Bundle()
                params.putString("lemon_chef_item_id", item.itemId)
                params.putString(
                    "lemon_chef_item_name_ar",
                    item.nameAr ?: item.name
                )
                params.putString(
                    "lemon_chef_item_name_en",
                    item.nameEn ?: item.name
                )
                logEvent("lemon_chef_view_item_details", params)
            }

            /**
             * Same cart line fields as the other groups' addToCart, under lemon_chef_ keys. The
             * store names come from the restaurant argument.
             */
            @JvmStatic
            fun addToCart(
                cartItem: CartItem,
                restaurant: Restaurant
            ) {
                val params = Bundle()


                params.putString(
                    "lemon_chef_cart_item_id",
                    cartItem.item.itemId
                )
                params.putString(
                    "lemon_chef_cart_item_name_ar",
                    cartItem.item.nameAr ?: cartItem.item.name
                )
                params.putString(
                    "lemon_chef_cart_item_name_en",
                    cartItem.item.nameEn ?: cartItem.item.name
                )
                params.putInt(
                    "lemon_chef_cart_item_qty",
                    cartItem.count
                )
                params.putDouble(
                    "lemon_chef_cart_item_total_price",
                    cartItem.totalPrice.toDouble()
                )
                params.putString(
                    "lemon_chef_cart_item_restaurant_name_ar",
                    restaurant.nameAr ?: restaurant.name
                )
                params.putString(
                    "lemon_chef_cart_item_restaurant_name_en",
                    restaurant.nameEn ?: restaurant.name
                )
                logEvent("lemon_chef_add_to_cart", params)
            }

            /**
             * Sends item id, names, count and totalPrice, without store names.
             */
            fun removeFromCart(cartItem: CartItem) {

                val params = Bundle()

                params.putString(
                    "lemon_chef_cart_item_id",
                    cartItem.item.itemId
                )
                params.putString(
                    "lemon_chef_cart_item_name_ar",
                    cartItem.item.nameAr ?: cartItem.item.name
                )
                params.putString(
                    "lemon_chef_cart_item_name_en",
                    cartItem.item.nameEn ?: cartItem.item.name
                )
                params.putInt(
                    "lemon_chef_cart_item_qty",
                    cartItem.count
                )
                params.putDouble(
                    "lemon_chef_cart_item_total_price",
                    cartItem.totalPrice.toDouble()
                )

                logEvent("lemon_chef_remove_from_cart", params)
            }

            fun viewCart() {
                logEvent("lemon_chef_view_cart")
            }

            @JvmStatic
            fun viewTracking() {
                logEvent("lemon_chef_view_tracking")
            }

            fun viewOrderDetails() {
                logEvent("lemon_chef_view_order_details")
            }

            fun createOrder(items: List<OrderCartItem>) {
                logEvent("lemon_chef_create_order")
            }

            fun searchStores() {
                logEvent("lemon_chef_search_stores")
            }

            /**
             * Sent when the order items are shown before checkout, with the number of lines.
             */
            fun viewOrderItems(items: List<OrderCartItem>) {
                // Counts list entries as in the other groups, so an empty order list sends 0.
                val params = Bundle()
                params.putInt("lemon_chef_order_items_count", items.size)
                logEvent("lemon_chef_view_order_items", params)
            }
        }
    }


}
