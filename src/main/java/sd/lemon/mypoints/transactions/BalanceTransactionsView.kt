/*
 * Callbacks through which BalanceTransactionsPresenter pushes loading, paging, empty and error
 * states to the screen.
 */
package sd.lemon.mypoints.transactions

import sd.lemon.domain.point.model.BalanceTransaction

interface BalanceTransactionsView {
    fun showTransactions(transactions: List<BalanceTransaction>)

    fun showMoreTransactions(transactions: List<BalanceTransaction>, loadMoreTransactions: Boolean)

    fun hideLoading()

    fun showLoading()

    fun showErrorMessage(message: String?)

    fun showTimeoutMessage()

    fun showEmpty()
}
