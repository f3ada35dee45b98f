/*
 * Holds one shared map from inbox message id to link; putting the same id again replaces its link,
 * and an unknown id gives null.
 */
package inbox

import java.util.HashMap

class DynamicLinkCache {
    companion object {
        private val dynamicLinks = HashMap<Int, String>()

        fun getDynamicLink(inboxMessageId: Int): String? {
            return dynamicLinks[inboxMessageId]
        }

        fun putDynamicLink(inboxMessageId: Int, dynamicLink: String) {
            dynamicLinks[inboxMessageId] = dynamicLink
        }
    }
}
