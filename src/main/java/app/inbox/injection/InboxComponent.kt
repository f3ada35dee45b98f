/*
 * Dagger component scoped @PerActivity that injects fields into WellaLinDialogFragment.
 */
package app.inbox.injection

import app.inbox.replies.WellaLinDialogFragment
import sd.lemon.app.di.PerActivity

@PerActivity
interface InboxComponent {

    fun inject(fragment: WellaLinDialogFragment)
}
