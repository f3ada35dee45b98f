/*
 * Builds shareable HTTPS links for an event, an inbox message, a place or a trip-join order. Each
 * puts the given id into a query parameter as it is, without URL encoding.
 */
package links

class DeepLinks {
    companion object {
        fun eventLink(eventId: String): String {
            return "https://links.myapp.example/app/event?event_id=$eventId"
        }

        fun inboxLink(inboxMessageId: Int): String {
            return "https://links.myapp.example/app/inbox?inbox_id=$inboxMessageId"
        }

        fun placeLink(placeId: String): String {
            return "https://links.myapp.example/app/place?place_id=$placeId"
        }

        fun joinTripLink(orderId: String): String {
            return "https://links.myapp.example/app/join_trip?order_id=$orderId"
        }
    }
}
