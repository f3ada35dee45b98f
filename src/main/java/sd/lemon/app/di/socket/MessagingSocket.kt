/*
 * Wraps a socket connection with chat operations. Outgoing calls build a JSONObject, send it
 * through SocketManager.sendObject and wait for the server's acknowledgement. Incoming events come
 * from SocketManager.on as raw argument arrays. Their first element is turned into a ChatMessage
 * by parseMessage. SocketManager must be connected before any send, or the returned stream fails.
 */
package sd.lemon.app.di.socket

import chat2.ChatMessage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.json.JSONObject

class MessagingSocket(val socketManager: SocketManager) {

    companion object {
        private const val MESSAGE_RECEIVED_EVENT = "message:received"

        private const val MESSAGE_SENT_EVENT = "message:sent"

        private const val MESSAGE_VIEWED_EVENT = "message:viewed"

        private const val SEND_MESSAGE_EVENT = "message:send"
    }


    /**
     * The Completable completes once the server acknowledges the event. The ack payload is thrown
     * away. If the socket is disconnected, the exception from sendObject makes it fail instead.
     */
    fun messageReceived(messageId: String): Completable {

        return socketManager.sendObject(MESSAGE_RECEIVED_EVENT, JSONObject().apply {
            put("message_id", messageId)
        }).flatMapCompletable({
            Completable.complete()
        })
    }


    fun messageViewed(messageId: String): Completable {

        return socketManager.sendObject(MESSAGE_VIEWED_EVENT, JSONObject().apply {
            put("message_id", messageId)
        }).flatMapCompletable({
            Completable.complete()
        })
    }

    /**
     * Each subscription registers its own listener. A payload whose first argument is not a
     * JSONObject emits an error, which ends the stream. A missing required field does the same,
     * because parseMessage throws inside flatMap. After either, the caller must subscribe again.
     */
    fun onMessageReceived(): Observable<ChatMessage> {
        return socketManager.on(MESSAGE_RECEIVED_EVENT).flatMap { objectArray ->
            if(objectArray.isNotEmpty() && objectArray[0] is JSONObject) {

                Observable.just(parseMessage(objectArray[0] as JSONObject))
            }
            else {
                Observable.error<ChatMessage>(Throwable("Invalid message"))
            }
        }
    }

    fun onMessageSent(): Observable<ChatMessage> {
        return socketManager.on(MESSAGE_SENT_EVENT).flatMap { objectArray ->
            if(objectArray.isNotEmpty() && objectArray[0] is JSONObject) {

                Observable.just(parseMessage(objectArray[0] as JSONObject))
            }
            else {
                Observable.error<ChatMessage>(Throwable("Invalid message"))
            }
        }
    }

    fun onMessageViewed(): Observable<ChatMessage> {
        return socketManager.on(MESSAGE_VIEWED_EVENT).flatMap { objectArray ->
            if(objectArray.isNotEmpty() && objectArray[0] is JSONObject) {

                Observable.just(parseMessage(objectArray[0] as JSONObject))
            }
            else {
                Observable.error<ChatMessage>(Throwable("Invalid message"))
            }
        }
    }

    /**
     * This listens on the same event name that sendMessage emits on. Messages pushed by the server
     * under that name arrive here as new messages.
     */
    fun onNewMessage(): Observable<ChatMessage> {
        return socketManager.on(SEND_MESSAGE_EVENT).flatMap { objectArray ->
            if(objectArray.isNotEmpty() && objectArray[0] is JSONObject) {

                Observable.just(parseMessage(objectArray[0] as JSONObject))
            }
            else {
                Observable.error<ChatMessage>(Throwable("Invalid message"))
            }
        }
    }

    /**
     * The server's acknowledgement is expected to carry the stored message as its first argument.
     * That message is parsed into the result. An empty ack, or one with a non-object first
     * argument, gives an error instead.
     */
    fun sendMessage(channelId: String, messageTypeId: Int, message: Any): Single<ChatMessage> {

        return socketManager.sendObject(SEND_MESSAGE_EVENT, JSONObject().apply {
            put("channel_id", channelId)
            put("message_type_id", messageTypeId)
            // The value in message is placed into the JSON as is, so it must be a type JSONObject
            // accepts.
            put("message", message)
        }).flatMap(
            { objectArray ->
                if(objectArray.isNotEmpty() && objectArray[0] is JSONObject) {
                    Single.just(parseMessage(objectArray[0] as JSONObject))
                }
                else {
                    Single.error<ChatMessage>(Throwable("Message is not valid"))
                }
            }
        )
    }

    /**
     * Every field read with getString or getInt is required, and a missing one throws a
     * JSONException. Only file_url and location are optional. Each becomes null when the key is
     * absent or holds JSON null.
     */
    private fun parseMessage(jsonObject: JSONObject): ChatMessage
    {
        return ChatMessage().apply {
            setChannelId(jsonObject.getString("channel_id"))
            setMessageId(jsonObject.getString("message_id"))
            setIdentityId(jsonObject.getString("identity_id"))
            setMessageTypeId(jsonObject.getInt("message_type_id"))
            setFullName(jsonObject.getString("full_name"))
            setMessage(jsonObject.getString("message"))
            setSentCount(jsonObject.getInt("sent_count"))
            setReceivedCount(jsonObject.getInt("received_count"))
            setViewedCount(jsonObject.getInt("viewed_count"))
            setFileUrl(if(jsonObject.has("file_url") && !jsonObject.isNull("file_url")) jsonObject.getString("file_url") else null)
            // A present location must contain both lat and lng as numbers, or getDouble throws.
            setLocation(if(jsonObject.has("location") && !jsonObject.isNull("location")) this.Location2(
                jsonObject.getJSONObject("location").getDouble("lat"),
                jsonObject.getJSONObject("location").getDouble("lng")
            )
            else null)
            setCreatedAt(jsonObject.getString("created_at"))
        }
    }

}
