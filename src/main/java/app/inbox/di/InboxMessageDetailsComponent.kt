/*
 * Dagger component interface that injects InboxMessageDetailsActivity within a per-activity scope.
 */
package app.inbox.di

import sd.lemon.app.di.PerActivity
import sd.lemon.inboxmessages.details.InboxMessageDetailsActivity

@PerActivity
interface InboxMessageDetailsComponent {
    fun inject(activity: InboxMessageDetailsActivity)
}
