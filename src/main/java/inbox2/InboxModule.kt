/*
 * Builds the inbox messages stack for Dagger from the bottom up: a Retrofit service from the
 * @InboxApi Retrofit, then a repository over that service and an error-body converter. Five use
 * cases sit over that one repository, and an InboxPresenter takes all five. Every binding is
 * @PerActivity, so within one component instance each object is created once and all use cases
 * share the same repository.
 */
package inbox2

import dagger.Module
import dagger.Provides
import rc.InboxPresenter
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import sd.lemon.app.di.InboxApi
import sd.lemon.app.di.PerActivity
import sd.lemon.data.inboxmessages.InboxMessagesApiImpl
import sd.lemon.data.inboxmessages.InboxMessagesRetrofitService
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.inboxmessages.ClearInboxUseCase
import sd.lemon.domain.inboxmessages.GetInboxMessagesUseCase
import sd.lemon.domain.inboxmessages.InboxMessagesRepository
import sd.lemon.domain.inboxmessages.LikeInboxMessageUseCase
import sd.lemon.domain.inboxmessages.RemoveInboxMessageUseCase
import sd.lemon.domain.inboxmessages.UnlikeInboxMessageUseCase

@Module
class InboxModule {
    @Provides @PerActivity
    fun provideInboxMessagesService(@InboxApi retrofit: Retrofit): InboxMessagesRetrofitService {
        // Retrofit generates the implementation from the interface's annotations; the qualifier
        // picks the Retrofit instance set up for the inbox API.
        return retrofit.create(InboxMessagesRetrofitService::class.java)
    }

    @Provides @PerActivity
    fun provideInboxMessagesRepository(service: InboxMessagesRetrofitService,
                                       converter: Converter<ResponseBody, ApiErrorResponse>): InboxMessagesRepository {
        // The converter turns error response bodies into ApiErrorResponse; it is not provided in
        // this module, so the enclosing graph has to supply it.
        return InboxMessagesApiImpl(service, converter)
    }


    @Provides @PerActivity
    fun provideGetInboxMessagesUseCase(inboxMessagesRepository: InboxMessagesRepository): GetInboxMessagesUseCase {
        return GetInboxMessagesUseCase(inboxMessagesRepository)
    }

    @Provides @PerActivity
    fun provideClearInboxUseCase(inboxMessagesRepository: InboxMessagesRepository): ClearInboxUseCase {
        return ClearInboxUseCase(inboxMessagesRepository)
    }

    @Provides @PerActivity
    fun provideLikeInboxMessageUseCase(inboxMessagesRepository: InboxMessagesRepository): LikeInboxMessageUseCase {
        return LikeInboxMessageUseCase(inboxMessagesRepository)
    }

    @Provides @PerActivity
    fun provideUnlikeInboxMessageUseCase(inboxMessagesRepository: InboxMessagesRepository): UnlikeInboxMessageUseCase {
        return UnlikeInboxMessageUseCase(inboxMessagesRepository)
    }

    @Provides @PerActivity
    fun provideRemoveInboxMessageUseCase(inboxMessagesRepository: InboxMessagesRepository): RemoveInboxMessageUseCase {
        return RemoveInboxMessageUseCase(inboxMessagesRepository)
    }

    @Provides @PerActivity
    fun provideInboxPresenter(getInboxMessagesUseCase: GetInboxMessagesUseCase,
                              clearInboxUseCase: ClearInboxUseCase,
                              likeInboxMessageUseCase: LikeInboxMessageUseCase,
                              unlikeInboxMessageUseCase: UnlikeInboxMessageUseCase,
                              removeInboxMessageUseCase: RemoveInboxMessageUseCase): InboxPresenter {

        // The arguments are positional, so their order must follow InboxPresenter's constructor.
        return InboxPresenter(getInboxMessagesUseCase,
                clearInboxUseCase,
                likeInboxMessageUseCase,
                unlikeInboxMessageUseCase,
                removeInboxMessageUseCase)
    }
}
