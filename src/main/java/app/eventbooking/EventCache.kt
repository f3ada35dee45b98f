package app.eventbooking

class EventCache {

    // Share links kept per event id for the lifetime of the process
    companion object {

        /**
         * A second put for the same id replaces the earlier link.
         */
        private val dynamicLinks = HashMap<String, String>()

        fun getDynamicLink(eventId: String) = dynamicLinks[eventId]

        fun putDynamicLink(eventId: String, dynamicLink: String) {
            dynamicLinks.put(eventId, dynamicLink)
        }
    }
}
