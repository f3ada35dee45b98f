/*
 * Loads one food group by id for a given location on the io scheduler and delivers the result on
 * the Android main thread to an attached GroupView. On success it shows the group and then joins
 * its items and restaurants into one list for display. Connection failures become a timeout
 * message, and other errors become a text message. detachView clears the subscriptions and drops
 * the view so no callback reaches it.
 */
package food.groups

import rx.subscriptions.CompositeSubscription
import rx.schedulers.Schedulers
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.food.domain.groups.GetGroupByIdUseCase
import sd.lemon.food.domain.groups.model.Group
import rx.android.schedulers.AndroidSchedulers

class GroupPresenter(
    private val getGroupByIdUseCase: GetGroupByIdUseCase
) {

    private val subscriptions = CompositeSubscription()
    private var view: GroupView? = null

    fun attachView(view: GroupView) {
        this.view = view
    }

    fun detachView() {
        subscriptions.clear()
        this.view = null
    }

    fun loadGroup(groupId: String, latitude: Double, longitude: Double) {

        view?.showProgress()

        val subscription = getGroupByIdUseCase
            .execute(GetGroupByIdUseCase.Request(groupId, latitude, longitude))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onGroupLoaded, this::onGroupError)

        subscriptions.add(subscription)

    }

    private fun onGroupLoaded(group: Group) {

        view?.hideProgress()

        view?.showGroup(group)

        val items = mutableListOf<Any>()

        // Items go before restaurants, and a null list is skipped.
        group.items?.let(items::addAll)

        group.restaurants?.let(items::addAll)

        // When both lists are null or empty, showGroupItems is not called.
        if (items.isNotEmpty())
            view?.showGroupItems(items)

    }

    private fun onGroupError(error: Throwable) {

        view?.hideProgress()

        if (error is ConnectionException) {

            view?.showTimeoutMessage()

        } else {

            // ApiException takes its message from the server's error response; other errors use
            // Throwable.message, which may be null.
            val message = when (error) {
                is ApiException -> error.apiErrorResponse.message
                else -> error.message
            }

            view?.showErrorMessage(message)

        }

    }

}
