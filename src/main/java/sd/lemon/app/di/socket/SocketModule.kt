package sd.lemon.app.di.socket

import com.google.gson.Gson

import socketclient.ClientSocket
import socketclient.SocketConnector

import app.config2.ApiConfig
import app.config2.Session

class SocketModule {

    fun provideMessagingSocket(socketManager: SocketManager): MessagingSocket
    {
        return MessagingSocket(socketManager)
    }

    fun provideSocket(apiEndpoint: ApiConfig, session: Session): ClientSocket
    {
        val opts = SocketConnector.ConnectOptions()
        // Gives a separate connection each time a socket is provided.
        opts.forceNew =
            true
        // The token is read once here; a later token change needs a new socket.
        opts.query =
            "token=${session.getAccessToken()}"
        opts.reconnection =
            true

            return SocketConnector.socket(apiEndpoint.getSocketHost(), opts);
    }

    fun provideSocketManager(socket: ClientSocket, gson: Gson): SocketManager
    {
        return SocketManager(socket, gson)
    }
}
