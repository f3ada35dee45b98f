/*
 * Declares a per-activity scoped interface that injects dependencies into
 * BalanceTransactionsActivity.
 */
package points

import sd.lemon.app.di.PerActivity
import sd.lemon.mypoints.transactions.BalanceTransactionsActivity

@PerActivity
interface PointsComponent {

    fun injectBalanceTransactionsActivity(activity: BalanceTransactionsActivity)
}
