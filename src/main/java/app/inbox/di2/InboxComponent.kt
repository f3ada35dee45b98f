/*
 * Declares the per-activity entry point injecting the not-viewed inbox total service.
 */
package app.inbox.di2

import sd.lemon.app.di.PerActivity
import sd.lemon.inboxmessages.services.GetNotViewedInboxMessagesTotalService

@PerActivity
interface InboxComponent {
    fun injectInto(service: GetNotViewedInboxMessagesTotalService)
}
