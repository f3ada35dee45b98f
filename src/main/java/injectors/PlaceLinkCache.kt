/*
 * Keeps one process-wide map from place id to share link, where a later put replaces the earlier
 * one.
 */
package injectors

class PlaceLinkCache {

    companion object {

        private val links: HashMap<String, String> = HashMap<String, String>()

        fun getLink(placeId: String): String? {
            return links.get(placeId)
        }

        fun putLink(placeId: String, dynamicLink: String) {
            links.put(placeId, dynamicLink)
        }
    }
}
