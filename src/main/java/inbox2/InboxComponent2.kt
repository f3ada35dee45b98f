/*
 * Per-activity Dagger subcomponent that injects NotificationsActivity and InboxMessagesFragment
 * with InboxModule's bindings, so both share one scope's instances when they are injected from the
 * same component.
 */
package inbox2

import dagger.Subcomponent
import sd.lemon.app.di.PerActivity
import sd.lemon.inboxmessages.InboxMessagesFragment
import sd.lemon.inboxmessages.NotificationsActivity

@PerActivity
@Subcomponent(modules = [InboxModule::class])
interface InboxComponent2 {
    fun injectNotificationsActivity(notificationsActivity: NotificationsActivity)

    fun injectInboxMessagesFragment(inboxMessagesFragment: InboxMessagesFragment)
}
