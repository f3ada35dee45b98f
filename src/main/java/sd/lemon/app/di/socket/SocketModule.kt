/*
 * Factory methods that build the socket chain. The Socket is built from config and session,
 * SocketManager wraps that Socket with Gson, and MessagingSocket wraps the SocketManager.
 */
package sd.lemon.app.di.socket

import com.google.gson.Gson

import io.socket.client.Socket
import io.socket.client.IO

import app.config2.ApiConfig
import app.config2.Session

class SocketModule {

    fun provideMessagingSocket(socketManager: SocketManager): MessagingSocket
    {
        return MessagingSocket(socketManager)
    }

    fun provideSocket(apiEndpoint: ApiConfig, session: Session): Socket
    {
        val opts = IO.Options()
        opts.forceNew =
            true
        // The access token is read once, when the socket is built. A later token change needs a
        // new Socket.
        opts.query =
            "token=${session.getAccessToken()}"
        opts.reconnection =
            true

            return IO.socket(apiEndpoint.socketHost, opts);
    }

    fun provideSocketManager(socket: Socket, gson: Gson): SocketManager
    {
        return SocketManager(socket, gson)
    }
}
