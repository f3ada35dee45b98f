/*
 * Declares injection of per-activity-scoped dependencies into BOKWalletTopUpActivity.
 */
package app.bok.di

import sd.lemon.app.di.PerActivity
import sd.lemon.mypoints.bok.BOKWalletTopUpActivity

@PerActivity
interface BokTopUpActivityInjector {

    fun inject(activity: BOKWalletTopUpActivity)

}
