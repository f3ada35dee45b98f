/*
 * Dagger module that assembles the object graph for the order details screen. A food Retrofit
 * instance and a chat Retrofit instance, told apart by qualifiers, each produce a service
 * interface. Each service is wrapped in a repository that uses a shared error-body converter. The
 * repositories feed the use cases, and those use cases, together with both schedulers, the
 * messaging socket and the session, build OrderDetailsPresenter. Every provider is PerActivity, so
 * within one component instance each object is created once and shared by everything that depends
 * on it. The Retrofit instances, converter, schedulers, socket and session must be bound elsewhere
 * in the Dagger graph.
 */
package app.di.order

import app.config2.Session

import app.injection.OrderDetailsPresenter

import chat.LoadMessagesUseCase
import chat.MessageRepository

import chatdata.ChatRepositoryImpl

import dagger.Module
import dagger.Provides

import sd.lemon.app.di.IoThreadScheduler
import sd.lemon.app.di.LemonChatApi
import sd.lemon.app.di.LemonFoodApi
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.UiThreadScheduler
import sd.lemon.app.di.socket.MessagingSocket
import sd.lemon.chat.data.ChatRetrofitService
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.food.data.order.OrdersApiImpl
import sd.lemon.food.data.order.OrdersRetrofitService
import sd.lemon.food.domain.order.CancelOrderUseCase
import sd.lemon.food.domain.order.GetCancelReasonsUseCase
import sd.lemon.food.domain.order.GetOrderByIdUseCase
import sd.lemon.food.domain.order.OrdersRepository

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

import rx.Scheduler

@Module
class OrdersModule {

    @PerActivity
    @Provides
    fun provideOrdersRetrofitService(@LemonFoodApi retrofit: Retrofit): OrdersRetrofitService {
        return retrofit.create(OrdersRetrofitService::class.java)
    }

    @PerActivity
    @Provides
    fun provideChatRetrofitService(@LemonChatApi retrofit: Retrofit): ChatRetrofitService {
        return retrofit.create(ChatRetrofitService::class.java)
    }

    @PerActivity
    @Provides
    fun provideOrdersRepository(service: OrdersRetrofitService,
                                responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>): OrdersRepository {
        return OrdersApiImpl(service, responseBodyConverter)
    }

    @PerActivity
    @Provides
    fun provideChatRepository(service: ChatRetrofitService,
                                responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>): MessageRepository {
        return ChatRepositoryImpl(service, responseBodyConverter)
    }

    @PerActivity
    @Provides
    fun provideGetOrderByIdUseCase(repository: OrdersRepository): GetOrderByIdUseCase {
        return GetOrderByIdUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideGetUnreadMessagesUseCase(repository: MessageRepository): LoadMessagesUseCase {
        return LoadMessagesUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideGetCancelReasonsUseCase(repository: OrdersRepository): GetCancelReasonsUseCase {
        return GetCancelReasonsUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideCancelOrderUseCase(repository: OrdersRepository): CancelOrderUseCase {
        return CancelOrderUseCase(repository)
    }



    @PerActivity
    @Provides
    fun provideChatPresenter(@UiThreadScheduler uiThreadScheduler: Scheduler,
                             @IoThreadScheduler ioThreadScheduler: Scheduler,
                             getOrderByIdUseCase: GetOrderByIdUseCase,
                             getCancelReasonsUseCase: GetCancelReasonsUseCase,
                             cancelOrderUseCase: CancelOrderUseCase,
                             messagingSocket: MessagingSocket,
                             getUnreadMessagesUseCase: LoadMessagesUseCase, session: Session): OrderDetailsPresenter {
        return OrderDetailsPresenter(uiThreadScheduler, ioThreadScheduler, getOrderByIdUseCase,
                getCancelReasonsUseCase, cancelOrderUseCase, messagingSocket, getUnreadMessagesUseCase, session)
    }
}
