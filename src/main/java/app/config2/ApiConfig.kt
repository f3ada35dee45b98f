/*
 * Builds the full base addresses for each backend service from string resources. Each base part
 * and path part is read from the given Context's resources once, when the object is constructed,
 * and then kept for the life of the object. A resource change after that point, such as a new
 * configuration, shows up only in a newly constructed instance. Each getter joins one base part
 * with its matching path part by plain concatenation. The app icon and the socket host are exposed
 * as single resource values without being joined to anything.
 */
package app.config2

import android.content.Context

import app.lemon.R

class ApiConfig(context: Context) {
    private val appContext: Context = context
    /**
     * Read once here. No method in this class assigns it again, so getTaxiUrl returns the value
     * read at construction.
     */
    private var taxiBaseUrl = context.resources.getString(R.string.TAXI_BASE_URL)
    private val taxiApiResources = context.resources.getString(R.string.TAXI_API_RESOURCES)
    private val foodBaseUrl = context.resources.getString(R.string.FOOD_BASE_URL)
    private val foodApiResources = context.resources.getString(R.string.FOOD_API_RESOURCES)
    private val busBaseUrl = context.resources.getString(R.string.BUS_BASE_URL)

    private val chatBaseUrl = context.resources.getString(R.string.CHAT_BASE_URL)
    private val chatApiResources = context.resources.getString(R.string.CHAT_API_RESOURCES)
    private val busApiResources = context.resources.getString(R.string.BUS_API_RESOURCES)
    private val authBaseUrl = context.resources.getString(R.string.AUTH_BASE_URL)
    private val authApiResources = context.resources.getString(R.string.AUTH_API_RESOURCES)
    private val ticketsBaseUrl = context.resources.getString(R.string.TICKETS_BASE_URL)
    private val ticketsApiResources = context.resources.getString(R.string.TICKETS_API_RESOURCES)
    private val inboxBaseUrl = context.resources.getString(R.string.INBOX_BASE_URL)
    private val inboxApiResources = context.resources.getString(R.string.INBOX_API_RESOURCES)

    /**
     * Exposed as the raw resource string, with no base part added.
     */
    val appIcon = context.resources.getString(R.string.app_icon)

    val socketHost = context.resources.getString(R.string.SOCKET_HOST)

    private val placeBaseUrl = context.resources.getString(R.string.PLACE_BASE_URL)
    private val placeApiResources = context.resources.getString(R.string.PLACE_API_RESOURCES)

    /**
     * Concatenation adds no separator. If the base resource is "B" and the path resource is "R",
     * the result is "BR", so any slash between them must already be in one of the two resources.
     */
    fun getAuthUrl(): String {
        return authBaseUrl + authApiResources
    }

    fun getTaxiUrl(): String {
        return taxiBaseUrl + taxiApiResources
    }

    fun getTicketsUrl(): String {
        return ticketsBaseUrl + ticketsApiResources
    }

    fun getInboxUrl(): String {
        return inboxBaseUrl + inboxApiResources
    }

    fun getChatUrl(): String {
        return chatBaseUrl + chatApiResources
    }

    /**
     * Uses the same joining rule as the block-bodied getters above.
     */
    fun getFoodUrl() = foodBaseUrl + foodApiResources;

    fun getPlaceUrl() = placeBaseUrl + placeApiResources;

    fun getBusUrl() = busBaseUrl + busApiResources;

    /**
     * These properties are declared after the getters, but property initializers run during
     * construction in declaration order. Both are therefore set before getEventsUrl can be called.
     */
    private val eventsBaseUrl = context.resources.getString(R.string.EVENTS_BASE_URL)
    private val eventsApiResources = context.resources.getString(R.string.EVENTS_API_RESOURCES)

    fun getEventsUrl() = eventsBaseUrl + eventsApiResources;
    
}
