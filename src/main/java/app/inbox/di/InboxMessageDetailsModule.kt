/*
 * Dagger module that builds the message-details dependency chain. The @InboxApi-qualified Retrofit
 * creates the service, and the service plus an error-body converter create the repository. That
 * repository backs the get, like and unlike use cases, and those three build
 * InboxMessageDetailsPresenter. Every binding is @PerActivity, so each object is created once per
 * component and shared, meaning all three use cases receive the same repository instance.
 */
package app.inbox.di

import dagger.Module
import dagger.Provides
import wellalin.InboxMessageDetailsPresenter
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import sd.lemon.app.di.InboxApi
import sd.lemon.app.di.PerActivity
import sd.lemon.data.inboxmessages.InboxMessagesApiImpl
import sd.lemon.data.inboxmessages.InboxMessagesRetrofitService
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.inboxmessages.GetInboxMessageByIdUseCase
import sd.lemon.domain.inboxmessages.InboxMessagesRepository
import sd.lemon.domain.inboxmessages.LikeInboxMessageUseCase
import sd.lemon.domain.inboxmessages.UnlikeInboxMessageUseCase

@Module
class InboxMessageDetailsModule {

    @Provides
    @PerActivity
    fun provideInboxMessageUseCases(getInboxMessageByIdUseCase: GetInboxMessageByIdUseCase,
                                                   likeInboxMessageUseCase: LikeInboxMessageUseCase,
                                                   unlikeInboxMessageUseCase: UnlikeInboxMessageUseCase): InboxMessageDetailsPresenter {
        return InboxMessageDetailsPresenter(getInboxMessageByIdUseCase, likeInboxMessageUseCase, unlikeInboxMessageUseCase)
    }

    @Provides
    @PerActivity
    fun provideGetInboxMessageByIdUseCase(repository: InboxMessagesRepository): GetInboxMessageByIdUseCase {
        return GetInboxMessageByIdUseCase(repository)
    }

    @Provides
    @PerActivity
    fun provideLikeInboxMessageUseCase(repository: InboxMessagesRepository): LikeInboxMessageUseCase {
        return LikeInboxMessageUseCase(repository)
    }

    @Provides
    @PerActivity
    fun provideUnlikeInboxMessageUseCase(repository: InboxMessagesRepository): UnlikeInboxMessageUseCase {
        return UnlikeInboxMessageUseCase(repository)
    }

    /**
     * The converter is not provided in this module, so Dagger must find a Converter<ResponseBody,
     * ApiErrorResponse> binding elsewhere in the graph. By its type, it turns a ResponseBody into
     * an ApiErrorResponse.
     */
    @Provides
    @PerActivity
    fun provideInboxMessagesRepository(service: InboxMessagesRetrofitService,
                                       converter: Converter<ResponseBody, ApiErrorResponse>): InboxMessagesRepository {
        return InboxMessagesApiImpl(service, converter)
    }

    @Provides
    @PerActivity
    fun provideInboxMessagesRetrofitService(@InboxApi retrofit: Retrofit): InboxMessagesRetrofitService {
        return retrofit.create(InboxMessagesRetrofitService::class.java)
    }
}
