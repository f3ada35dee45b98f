/*
 * Keeps share links per order id in one process-wide map held by the companion, so entries last
 * only as long as the process.
 */
package app.order.tracking

import java.util.HashMap

class DynamicLinkCache {

    companion object {

        private val links: HashMap<String, String> = HashMap()

        fun getDynamicLink(orderId: String): String? {
            return links[orderId]
        }

        fun saveDynamicLink(orderId: String, dynamicLink: String) {
            links[orderId] = dynamicLink
        }

    }

}
