/*
 * Adapts the callback-based socket.io client to RxJava. Each event subscription becomes an
 * Observable that attaches a listener on subscribe and removes it on dispose. Each emit-with-ack
 * becomes a Single that succeeds with the ack arguments. Connection state is read straight from
 * the wrapped Socket. Nothing is cached here.
 */
package sd.lemon.app.di.socket

import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter

import io.socket.client.Ack
import io.socket.client.Socket
import io.socket.emitter.Emitter

class SocketManager
    constructor(private val socket: Socket, private val gson: Gson) {

    companion object {
        private const val TAG = "SocketManager"
    }

    // The Observable is cold and never completes. Every subscriber adds a separate listener, so
    // two subscribers to one event each get every payload.
    private fun getObservableEvent(event: String): Observable<Array<Any>>
    {
        return Observable.create {
            emitter ->
            // debug message, built but not logged
            "Register $event event"
            val listener = Emitter.Listener { args ->
                // debug message, built but not logged
                "on $event: ${gson.toJson(args)}"
                emitter.onNext(args)
            }
            socket.on(event, listener)
            // Removing only this listener on dispose keeps other subscribers of the same event
            // attached.
            emitter.setCancellable { socket.off(event, listener) }
        }
    }

    fun connect()
    {
        // The guard skips connect while already connected.
        if(!isConnected()) {
            socket.connect()
        }
    }

    fun disconnect()
    {
        // Calling off() with no event removes every listener, including those added by
        // getObservableEvent. Existing subscribers then stop getting events without completing,
        // and that includes onDisconnect for this disconnect.
        socket.off()
        socket.disconnect()
        socket.close()
    }

    fun isConnected(): Boolean
    {
        return socket.connected()
    }

    fun on(event: String): Observable<Array<Any>>
    {
        return getObservableEvent(event);
    }

    fun onConnect(): Observable<Array<Any>>
    {
        return getObservableEvent("connect");
    }

    fun onDisconnect(): Observable<Array<Any>>
    {
        return getObservableEvent("disconnect");
    }

    fun onError(): Observable<Array<Any>>
    {
        return getObservableEvent("error");
    }

    fun onReconnecting(): Observable<Array<Any>>
    {
        return getObservableEvent("reconnecting");
    }

    fun sendObject(event: String, data: Any): Single<Array<out Any?>> {

        return Single.create(
            { emitter: SingleEmitter<Array<out Any?>> ->

                if(!isConnected()) {
                    // Single.create turns this exception into an error signal for the subscriber,
                    // so nothing is emitted.
                    throw Exception("socket server not connected")
                }

                // debug message, built but not logged
                "Emitting $event: ${gson.toJson(data)}"
                socket.emit(event, data, object : Ack {
                    override fun call(vararg args: Any?) {
                        // The ack's varargs arrive as an array, which becomes the Single's value.
                        // Only the first call has any effect.
                        emitter.onSuccess(args)
                    }

                })
            }
        )
    }
}
