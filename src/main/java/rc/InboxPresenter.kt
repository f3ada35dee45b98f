/*
 * Presents a paged inbox of messages. The view asks for loads, clearing, removal, liking and
 * sharing, and each request runs a use case on the io scheduler and hands its outcome back on the
 * main thread to a private handler. Shared state is the attached view, the current page number and
 * the optional inbox type filter, which list and clear requests read when they are built. Handlers
 * reach the view only through null-safe calls, so outcomes arriving before attachView or after
 * destroy are dropped. All subscriptions go into one bag that destroy clears.
 */
package rc

import inbox.badge.UnviewedInboxBadgeCountEvent
import org.greenrobot.eventbus.EventBus as EventDispatcher
import inbox.DynamicLinkCache
import inbox.InboxView
import rx.schedulers.Schedulers
import schedulers.SchedulerProvider
import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.inboxmessages.ClearInboxUseCase
import sd.lemon.domain.inboxmessages.GetInboxMessagesUseCase
import sd.lemon.domain.inboxmessages.LikeInboxMessageUseCase
import sd.lemon.domain.inboxmessages.RemoveInboxMessageUseCase
import sd.lemon.domain.inboxmessages.UnlikeInboxMessageUseCase
import sd.lemon.domain.inboxmessages.model.InboxMessage
import rx.subscriptions.CompositeSubscription as SubscriptionBag

/**
 * The five use cases are injected, and the result of each execute call is scheduled and subscribed
 * to here.
 */
class InboxPresenter(
    private val getInboxMessagesUseCase: GetInboxMessagesUseCase,
    private val clearInboxUseCase: ClearInboxUseCase,
    private val likeInboxMessageUseCase: LikeInboxMessageUseCase,
    private val unlikeInboxMessageUseCase: UnlikeInboxMessageUseCase,
    private val removeInboxMessageUseCase: RemoveInboxMessageUseCase
) {
    /**
     * Nullable so that callbacks arriving after destroy find no view and do nothing.
     */
    private var view: InboxView? = null

    private val subscriptions: SubscriptionBag = SubscriptionBag()

    /**
     * Starts at 0 and is sent with each list request: refresh resets it to 0 and loadNextPage
     * increments it, so two next-page calls after a refresh request page 2.
     */
    private var page = 0

    /**
     * Filter passed to list and clear requests. Null means no filter and is set by showAllTabs,
     * while the tab methods set 1 or 2.
     */
    private var inboxType: Int? = null

    fun attachView(view: InboxView) {
        this.view = view
    }

    /**
     * Shows the progress indicator before restarting from page 0, which refresh alone does not do.
     */
    fun reload() {
        view?.showProgress()
        refresh()
    }

    fun refresh() {
        page = 0
        loadMessages()
    }
    /**
     * Only stores the filter and does not reload, unlike the tab methods, so the next load or
     * refresh picks it up.
     */
    fun setInboxType(inboxType: Int) {
        this.inboxType = inboxType
    }
    /**
     * Increments before loading, so the page check in loadMessages treats any earlier in-flight
     * page as stale.
     */
    fun loadNextPage() {
        page++
        loadMessages()
    }

    fun showFirstTab() {
        inboxType = 1
        reload()
    }

    fun showSecondTab() {
        inboxType = 2
        reload()
    }

    fun showAllTabs() {
        inboxType = null
        reload()
    }

    fun clearAll() {
        view?.showLoginPrompt()

        val subscription = clearInboxUseCase
            .execute(ClearInboxUseCase.Request(inboxType))
            .subscribeOn(Schedulers.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                { onClearSuccess(it) },
                { onClearError(it) }
            )

        subscriptions.add(subscription)
    }

    fun openMessage(inboxMessage: InboxMessage) {
        view?.openMessage(inboxMessage)
    }

    fun shareMessage(inbox: InboxMessage) {
        val deepLink = DynamicLinkCache.getDynamicLink(inbox.id)
        view?.openLink(deepLink, inbox)
    }

    /**
     * Detaches first, then clears the bag, which unsubscribes pending requests so their handlers
     * do not run. The bag stays usable for later adds.
     */
    fun destroy() {
        detachView()
        subscriptions.clear()
    }

    fun removeMessage(inboxId: Int, position: Int) {
        view?.showLoginPrompt()
        val subscription = removeInboxMessageUseCase.execute(RemoveInboxMessageUseCase.Request(inboxId))
            .subscribeOn(Schedulers.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                { onRemoveSuccess(position, it) },
                { onRemoveError(it) }
            )

        subscriptions.add(subscription)
    }

    /**
     * Only caches the link under the message id, and shareMessage later reads it back from the
     * same cache.
     */
    fun openLink(inboxId: Int, link: String) {
        DynamicLinkCache.putDynamicLink(inboxId, link)
    }

    fun toggleLike(inboxMessage: InboxMessage) {
        // Chooses unlike when the message is already liked and like otherwise, and both go through
        // one subscription path.
        val useCase = when {
            inboxMessage.isLiked -> unlikeInboxMessageUseCase.execute(UnlikeInboxMessageUseCase.Request(inboxMessage.id))
            else -> likeInboxMessageUseCase.execute(LikeInboxMessageUseCase.Request(inboxMessage.id))
        }

        val subscription = useCase.subscribeOn(Schedulers.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                { onLikeSuccess(it) },
                { onLikeError(it) }
            )

        subscriptions.add(subscription)
    }

    private fun detachView() {
        this.view = null
    }

    private fun loadMessages() {

        // a result for a page other than the current one (a refresh overtook it) is dropped
        val requestedPage = page
        val request = GetInboxMessagesUseCase.Request(
            page,
            INBOX_LIMIT,
            inboxType
        )

        val subscription = getInboxMessagesUseCase
            .execute(request)
            .subscribeOn(Schedulers.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                { if (requestedPage == page) onLoadSuccess(it) },
                { onLoadError(it) }
            )

        subscriptions.add(subscription)
    }

    /**
     * Hides progress before the null check, so a null result still clears the indicator. Page 0
     * goes to appendMessages and later pages go to showMessages.
     */
    private fun onLoadSuccess(messages: List<InboxMessage>?) {
        view?.hideProgress()
        if (messages == null) return

        if (page == 0) {
            view?.appendMessages(messages)
        } else {
            view?.showMessages(messages)
        }
    }

    /**
     * Timeouts and connection failures get fixed messages, and an ApiException shows the server's
     * message. Any other throwable is shown only when it carries a message.
     */
    private fun onLoadError(t: Throwable) {
        view?.hideProgress()

        when (t) {
            is TimeoutConnectionException -> view?.showTimeoutMessage()
            is ClientConnectionException -> view?.showMessageResId(R.string.error_no_internet)
            is ApiException -> {
                view ?: return
                view?.showErrorMessage(t.apiErrorResponse.message)
            }
            else -> {
                val message = t.message ?: return
                view ?: return
                view?.showErrorMessage(message)
            }
        }
    }

    /**
     * Posts a badge count of 0 through the default event bus, then reloads from page 0 without the
     * progress indicator.
     */
    private fun onClearSuccess(void: Void?) {
        view?.showEmpty()
        EventDispatcher.getDefault().post(UnviewedInboxBadgeCountEvent(0))
        refresh()
    }

    private fun onClearError(t: Throwable) {
        view?.showEmpty()
        when (t) {
            is TimeoutConnectionException -> view?.showTimeoutMessage()
            is ClientConnectionException -> view?.showMessageResId(R.string.error_no_internet)
            is ApiException -> {
                view ?: return
                view?.showErrorMessage(t.apiErrorResponse.message)
            }
            else -> {
                val message = t.message ?: return
                view ?: return
                view?.showErrorMessage(message)
            }
        }
    }

    private fun onLikeSuccess(void: Void?) {}

    private fun onLikeError(t: Throwable) {}

    private fun onRemoveSuccess(position: Int, void: Void?) {
        view?.showEmpty()
        view?.onMessageRemoved(position)
    }

    /**
     * Uses the same mapping as onLoadError but shows toasts, and a timeout offers a retry instead
     * of a message.
     */
    private fun onRemoveError(t: Throwable) {
        view?.showEmpty()
        when (t) {
            is TimeoutConnectionException -> view?.showRetry()
            is ClientConnectionException -> view?.showToastResId(R.string.error_no_internet)
            is ApiException -> {
                view ?: return
                view?.showToast(t.apiErrorResponse.message)
            }
            else -> {
                val message = t.message ?: return
                view ?: return
                view?.showToast(message)
            }
        }
    }

    companion object {
        /**
         * Page size sent with every list request.
         */
        private const val INBOX_LIMIT = 20
    }
}
