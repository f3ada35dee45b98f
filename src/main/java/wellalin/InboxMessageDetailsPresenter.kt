package wellalin

import app.lemon.R
import inbox.DynamicLinkCache
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.inboxmessages.GetInboxMessageByIdUseCase
import sd.lemon.domain.inboxmessages.LikeInboxMessageUseCase
import sd.lemon.domain.inboxmessages.UnlikeInboxMessageUseCase
import sd.lemon.domain.inboxmessages.model.InboxMessage

/**
 * Presenter of one inbox message: loads it by id, toggles its like and hands out its share link.
 * Requests run on the io scheduler and deliver on the main thread; results after detachView are
 * dropped.
 */
class InboxMessageDetailsPresenter(
    private val getInboxMessageByIdUseCase: GetInboxMessageByIdUseCase,
    private val likeInboxMessageUseCase: LikeInboxMessageUseCase,
    private val unlikeInboxMessageUseCase: UnlikeInboxMessageUseCase
) {
    private var view: InboxMessageDetailsView? = null

    private val subscriptions = CompositeSubscription()

    private var messageId: Int = 0

    private var inboxMessage: InboxMessage? = null

    fun attachView(view: InboxMessageDetailsView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    fun unsubscribe() {
        subscriptions.clear()
    }

    fun setInboxTitle(title: String) {
        view?.setToolbarTitle(title)
    }

    fun loadInboxMessage(messageId: Int) {
        this.messageId = messageId
        view?.showProgress()
        val subscription = getInboxMessageByIdUseCase
            .execute(GetInboxMessageByIdUseCase.Request(messageId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onMessageLoaded(it) },
                { onError(it) }
            )
        subscriptions.add(subscription)
    }

    private fun onMessageLoaded(message: InboxMessage) {
        inboxMessage = message
        val view = view ?: return
        view.hideProgress()
        if (!message.imageUrl.isNullOrEmpty()) {
            view.showImage(message.imageUrl!!)
        }
        // base64 messages are HTML pages, the others plain text.
        if (message.getMessageTypeValue() == InboxMessage.MessageType.BASE64) {
            view.showMessageContent(message)
        } else {
            view.showMessageText(message)
        }
        view.showInboxMessage(message)
        // Opening the message marks it viewed on the server: the lists and the badge reload.
        view.postUpdatedEvent()
    }

    private fun onError(t: Throwable) {
        val view = view ?: return
        view.hideProgress()
        when (t) {
            is TimeoutConnectionException -> view.showTimeoutMessage()
            is ClientConnectionException -> view.showErrorResource(R.string.error_no_internet)
            is ApiException -> view.showErrorMessage(t.apiErrorResponse.message)
            else -> t.message?.let { view.showErrorMessage(it) }
        }
    }

    /**
     * Shows the new like state at once and sends it; a failed request puts the old state back.
     */
    fun onLikeClick() {
        val message = inboxMessage ?: return
        val wasLiked = message.isLiked
        val oldCount = message.likesCount
        message.isLiked = !wasLiked
        message.likesCount = if (wasLiked) oldCount - 1 else oldCount + 1
        view?.updateLikes(message.isLiked, message.likesCount)

        val request = if (wasLiked) {
            unlikeInboxMessageUseCase.execute(UnlikeInboxMessageUseCase.Request(message.id))
        } else {
            likeInboxMessageUseCase.execute(LikeInboxMessageUseCase.Request(message.id))
        }
        val subscription = request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                {
                    message.isLiked = wasLiked
                    message.likesCount = oldCount
                    view?.updateLikes(wasLiked, oldCount)
                    onError(it)
                },
                { view?.postUpdatedEvent() }
            )
        subscriptions.add(subscription)
    }

    fun onImageClick() {
        val message = inboxMessage ?: return
        val imageUrl = message.imageUrl ?: return
        view?.showImageOverlay(message.title ?: "", imageUrl)
    }

    fun onRetryClick() {
        loadInboxMessage(messageId)
    }

    /**
     * Hands the view the link made for this message earlier, or null when it must make one.
     */
    fun onShareClick(message: InboxMessage) {
        view?.shareInboxMessage(DynamicLinkCache.getDynamicLink(message.id), message)
    }

    fun saveShareLink(inboxMessageId: Int, link: String) {
        DynamicLinkCache.putDynamicLink(inboxMessageId, link)
    }
}
