/*
 * Declares a per-activity scoped interface that injects dependencies into FindClientsFragment.
 */
package orders

import sd.lemon.app.di.PerActivity
import sd.lemon.taxi.findclients.FindClientsFragment

@PerActivity
interface FindClientsComponent {

    fun injectFindClientsFragment(fragment: FindClientsFragment)
}
