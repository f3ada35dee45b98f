/*
 * Drives a chat screen for one channel at a time. It pages message history through the use case,
 * using RxJava 1 streams held in subscriptions, and listens to the messaging socket, using RxJava
 * 2 streams held in disposables. Results go to the attached ChatView on the Android main thread.
 * openChannel must come first, because every load and send returns early while channelId is null;
 * it subscribes to socket events once and then loads the newest page. Outgoing messages appear at
 * once as local placeholders tagged with a random status and are replaced when the socket returns
 * the sent message, while destroy drops all streams and the view so the presenter can be opened
 * again.
 */
package chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import chat2.ChatMessage
import com.google.gson.Gson
import app.config2.Session
import org.json.JSONObject
import rx.schedulers.Schedulers
import sd.lemon.app.di.socket.MessagingSocket
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ConnectionException
import java.io.ByteArrayOutputStream
import java.util.Random

class ChatPresenter constructor(
    private val getMessagesUseCase: GetMessagesUseCase2,
    private val messagingSocket: MessagingSocket,
    private val session: Session
    ) {

    /**
     * Nullable, so results that arrive after detachView are dropped; every callback reaches the
     * view through a safe call.
     */
    private var view: ChatView? = null
    /**
     * Paging cursor: the id of the last message in the most recently loaded page, which
     * loadOlderMessages passes to the use case to ask for the next page.
     */
    private var lastMessageId: String? = null
    /**
     * Set only by loadFirstPage on a non-empty page; loadOlderMessages reads it only to choose
     * between setMessages (still null) and appendMessages.
     */
    private var firstMessageId: String? = null
    private var channelId: String? = null
    /**
     * Holds the RxJava 1 use-case requests; cleared in destroy.
     */
    private val subscriptions: rx.subscriptions.CompositeSubscription = rx.subscriptions.CompositeSubscription()
    /**
     * Holds every RxJava 2 socket stream and send; clear() leaves it usable for new additions
     * after destroy.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    private val random = Random()
    /**
     * Stops the socket listeners from being registered twice; destroy resets it so the next
     * openChannel subscribes again.
     */
    private var socketEventsSubscribed = false

    /**
     * Temporary id for a local placeholder. nextInt(900000) gives 0..899999, so the result lies in
     * 1..900000 and is never 0, the value the send methods treat as unassigned.
     */
    private fun randomId(): Int {
        return random.nextInt(900000) + 1
    }

    /**
     * Fetches the newest page of 10 messages, with both cursor arguments null, for the open
     * channel and hands it to newMessages, recording its first and last ids for later paging.
     */
    private fun loadFirstPage() {
        if (channelId == null) {
            return
        }

        view?.apply {
            showProgress()
        }

        subscriptions.add(getMessagesUseCase.execute(GetMessagesUseCase2.Request(channelId!!, 10, null, null))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ messages ->
                    view?.apply {
                        hideProgress()
                    }
                    // An empty page leaves both ids unchanged, so a later loadOlderMessages keeps
                    // its previous cursor.
                    if (!messages.isEmpty()) {
                        firstMessageId = messages.first().messageId
                        lastMessageId = messages.last().messageId
                    }
                    view?.newMessages(messages)
                }, { e ->
                    view?.apply {
                        hideProgress()
                        // Errors map to three messages: ConnectionException to the timeout notice,
                        // ApiException to the server's message, and anything else to its own
                        // message or an empty string; return@subscribe leaves only this error
                        // lambda.
                        if (e is ConnectionException) {
                            showTimeoutMessage()
                            return@subscribe
                        }
                        if (e is ApiException) {
                            showErrorMessage(e.apiErrorResponse.message)
                            return@subscribe
                        }
                        showErrorMessage(if (e.message != null) e.message!! else "")
                    }
                }, { })
        )
    }

    /**
     * Registers one listener per socket event and then connects if needed; openChannel calls it
     * once per subscription cycle. The connect, disconnect and reconnecting listeners act only
     * when their own stream fails.
     */
    private fun subscribeSocketEvents() {
        disposables.add(messagingSocket.socketManager.onConnect()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ world ->

                }, { e ->
                    e.printStackTrace()
                    view?.showError(e.message ?: "")
                })
        )

        disposables.add(messagingSocket.socketManager.onDisconnect()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ world ->

                }, { e ->
                    e.printStackTrace()
                    view?.showError(e.message ?: "")
                })
        )

        disposables.add(messagingSocket.socketManager.onError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ args ->
                    val response = Gson().toJson(args);
                    "initSocket: error$response"
                }, { e ->
                    e.printStackTrace()
                    view?.showError(e.message ?: "")
                })
        )

        disposables.add(messagingSocket.socketManager.onReconnecting()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ world ->

                }, { e ->
                    e.printStackTrace()
                    view?.showError(e.message ?: "")
                })
        )

        // Incoming messages for other channels are ignored; a message for the open channel is
        // shown and then acknowledged by its id as both received and viewed.
        disposables.add(messagingSocket.onNewMessage()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ message ->
                    if (message.channelId == channelId) {
                        view?.newMessages(listOf(message))

                        // Failures of these acknowledgements are only logged and are not shown to
                        // the user.
                        disposables.add(messagingSocket.messageReceived(message.messageId)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe({
                                }, { e ->
                                    e.printStackTrace()
                                }))

                        disposables.add(messagingSocket.messageViewed(message.messageId)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe({
                                }, { e ->
                                    e.printStackTrace()
                                }))
                    }
                }, { e ->
                    e.printStackTrace()
                    view?.showError(e.message ?: "")
                })
        )

        // Received, sent and viewed status events all go to updateMessage, which leaves it to the
        // view to find the message to change.
        disposables.add(messagingSocket.onMessageReceived()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ message ->
                    view?.updateMessage(message)
                }, { e ->
                    e.printStackTrace()
                    view?.showError(e.message ?: "")
                })
        )

        disposables.add(messagingSocket.onMessageSent()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ message ->
                    view?.updateMessage(message)
                }, { e ->
                    e.printStackTrace()
                    view?.showError(e.message ?: "")
                })
        )

        disposables.add(messagingSocket.onMessageViewed()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ message ->
                    view?.updateMessage(message)
                }, { e ->
                    e.printStackTrace()
                    view?.showError(e.message ?: "")
                })
        )

        // Connects only after every listener above has been registered.
        if (!messagingSocket.socketManager.isConnected()) {
            messagingSocket.socketManager.connect()
        }
    }

    fun attachView(view: ChatView) {
        this.view = view
    }

    fun detachView() {
        this.view = null
    }

    /**
     * The list's try-again action: loads the newest page again.
     */
    fun retry() {
        loadFirstPage()
    }

    /**
     * Refresh path: progress is shown here because loadOlderMessages does not show it, and that
     * method's callbacks hide it again.
     */
    fun refresh() {
        view?.showProgress()
        loadOlderMessages()
    }

    /**
     * A null id is ignored and the current channel stays open. The first call subscribes to socket
     * events, which also connects; later calls only reconnect a dropped socket. In either case the
     * newest page is loaded again.
     */
    fun openChannel(id: String?) {
        if (id == null) {
            return
        }
        channelId = id

        if (!socketEventsSubscribed) {
            socketEventsSubscribed = true
            subscribeSocketEvents()
        } else if (!messagingSocket.socketManager.isConnected()) {
            messagingSocket.socketManager.connect()
        }
        loadFirstPage()
    }

    /**
     * Requests the 10 messages that follow lastMessageId; with no cursor yet, this is the same
     * request as the first page. Example: after a first page ending at id X, it asks for the page
     * after X and then moves the cursor to that page's last id.
     */
    fun loadOlderMessages() {
        if (channelId == null) {
            return
        }

        subscriptions.add(getMessagesUseCase.execute(GetMessagesUseCase2.Request(channelId!!, 10, lastMessageId, null))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ messages ->
                    view?.apply {
                        hideProgress()
                        // No first page has been recorded, either because it was never loaded or
                        // because it came back empty, so this page replaces the list instead of
                        // extending it.
                        if (firstMessageId == null) {
                            setMessages(messages)
                        } else {
                            appendMessages(messages)
                        }
                    }

                    if (!messages.isEmpty()) {
                        lastMessageId = messages.last().messageId
                    }
                }, { e ->
                    view?.apply {
                        hideProgress()
                        if (e is ConnectionException) {
                            showTimeoutMessage()
                            return@subscribe
                        }
                        if (e is ApiException) {
                            showErrorMessage(e.apiErrorResponse.message)
                            return@subscribe
                        }
                        showErrorMessage(if (e.message != null) e.message!! else "")
                    }
                })
        )
    }

    /**
     * Clears both composites rather than disposing them and resets the socket flag, so openChannel
     * works again on the same presenter; channelId and the paging ids are kept.
     */
    fun destroy() {
        subscriptions.clear()
        disposables.clear()
        socketEventsSubscribed = false
        detachView()
    }

    fun onNewMessageEvent(newMessageEvent: NewMessageEvent) {
        throw NullPointerException()
    }

    /**
     * Returns without doing anything for a missing channel, a blank path or a file that cannot be
     * decoded. Otherwise the image is re-encoded as a full-quality JPEG, Base64-encoded, shown as
     * a placeholder and sent over the socket.
     */
    fun sendImageMessage(imagePath: String?) {
        if (channelId == null) {
            return
        }

        if (imagePath == null || TextUtils.isEmpty(imagePath.trim())) {
            return
        }

        val bitmap = BitmapFactory.decodeFile(imagePath) ?: return
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val byteArray = stream.toByteArray()
        val encodedImage = android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT)

        val chatMessage = ChatMessage()

        chatMessage.messageTypeId = ChatMessage.MessageType.IMAGE.flag
        chatMessage.identityId = session.user.userId
        chatMessage.message = encodedImage

        // A temporary id is assigned and the counters are zeroed only when status is still 0, and
        // only then is the placeholder added to the view.
        if (chatMessage.status == 0) {
            chatMessage.status = randomId()
            chatMessage.sentCount = 0
            chatMessage.receivedCount = 0
            chatMessage.viewedCount = 0
            view?.addLocalMessage(chatMessage)
        }

        disposables.add(messagingSocket.sendMessage(channelId!!, ChatMessage.MessageType.IMAGE.flag, encodedImage)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ message ->
                    message.status = chatMessage.status
                    // The temporary status is copied onto the message the socket returns before
                    // replaceMessage is called, which links it to its placeholder. On failure only
                    // an error is shown and the placeholder stays.
                    view?.replaceMessage(message)
                }, { e ->
                    e.printStackTrace()
                    view?.showError(e.message ?: "")
                })
        )
    }

    /**
     * Both coordinates must be present. The placeholder carries an empty text, while the socket
     * receives a JSON object with lat and lng.
     */
    fun sendLocationMessage(lat: Double?, lng: Double?) {
        if (channelId == null) {
            return
        }

        if (lat == null || lng == null) {
            return
        }

        val chatMessage = ChatMessage()

        chatMessage.messageTypeId = ChatMessage.MessageType.LOCATION.flag
        chatMessage.identityId = session.user.userId
        chatMessage.message = ""

        if (chatMessage.status == 0) {
            chatMessage.status = randomId()
            chatMessage.sentCount = 0
            chatMessage.receivedCount = 0
            chatMessage.viewedCount = 0
            view?.addLocalMessage(chatMessage)
        }

        val message = JSONObject()
        message.put("lat", lat)
        message.put("lng", lng)

        disposables.add(messagingSocket.sendMessage(channelId!!, ChatMessage.MessageType.LOCATION.flag, message)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ msg ->
                    msg.status = chatMessage.status
                    view?.replaceMessage(msg)
                }, { e ->
                    e.printStackTrace()
                    view?.showError(e.message ?: "")
                })
        )
    }

    /**
     * Blank or whitespace-only text is dropped; the untrimmed text is what is shown and sent.
     */
    fun sendTextMessage(message: String?) {
        if (channelId == null) {
            return
        }

        if (message == null || TextUtils.isEmpty(message.trim())) {
            return
        }

        val chatMessage = ChatMessage()

        chatMessage.identityId = session.user.userId
        chatMessage.message = message

        if (chatMessage.status == 0) {
            chatMessage.status = randomId()
            chatMessage.sentCount = 0
            chatMessage.receivedCount = 0
            chatMessage.viewedCount = 0
            view?.addLocalMessage(chatMessage)
        }

        disposables.add(messagingSocket.sendMessage(channelId!!, ChatMessage.MessageType.TEXT.flag, message)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ msg ->
                    msg.status = chatMessage.status
                    view?.replaceMessage(msg)
                }, { e ->
                    e.printStackTrace()
                    view?.showError(e.message ?: "")
                })
        )
    }

    companion object
}
