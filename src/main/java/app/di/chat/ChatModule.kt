/*
 * Builds the chat screen's objects as a chain of factory methods, each marked @PerActivity. The
 * Retrofit instance qualified as the chat API yields the chat service. That service and an
 * error-body converter yield the repository, and the repository yields the message use case. The
 * use case then joins a messaging socket and the session in the presenter.
 */
package app.di.chat

import app.config2.Session
import chat.ChatPresenter
import chat.GetMessagesUseCase2
import chat.MessageRepository
import chatdata.ChatRepositoryImpl
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import sd.lemon.app.di.LemonChatApi
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.socket.MessagingSocket
import sd.lemon.chat.data.ChatRetrofitService
import sd.lemon.domain.ApiErrorResponse

@Suppress("unused")
class ChatModule {

    @PerActivity
    fun provideChatRetrofitService(@LemonChatApi retrofit: Retrofit): ChatRetrofitService {
        return retrofit.create(ChatRetrofitService::class.java)
    }

    @PerActivity
    fun provideChatRepository(
            service: ChatRetrofitService,
            converter: Converter<ResponseBody, ApiErrorResponse>): MessageRepository {
        // The return type is the MessageRepository interface, so the use case and presenter depend
        // only on that interface and not on ChatRepositoryImpl.
        return ChatRepositoryImpl(service, converter)
    }

    @PerActivity
    fun provideGetMessagesUseCase(repository: MessageRepository): GetMessagesUseCase2 {
        return GetMessagesUseCase2(repository)
    }

    @PerActivity
    fun provideChatMessagesPresenter(getMessagesUseCase: GetMessagesUseCase2,
                                     messagingSocket: MessagingSocket,
                                     session: Session): ChatPresenter {
        return ChatPresenter(getMessagesUseCase, messagingSocket, session)
    }
}
