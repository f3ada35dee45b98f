/*
 * Builds the inbox chain in PerActivity scope. The InboxApi-qualified Retrofit creates the inbox
 * messages service, which is wrapped with the error-body converter into an API-backed repository.
 * That repository backs the use case that gets the total of not-viewed inbox messages.
 */
package app.inbox.di2

import sd.lemon.app.di.InboxApi
import sd.lemon.app.di.PerActivity
import sd.lemon.data.inboxmessages.InboxMessagesApiImpl
import sd.lemon.data.inboxmessages.InboxMessagesRetrofitService
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.inboxmessages.GetNotViewedInboxMessagesTotalUseCase
import sd.lemon.domain.inboxmessages.InboxMessagesRepository
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class InboxModule {

    @PerActivity
    fun provideInboxMessagesService (@InboxApi retrofit: Retrofit): InboxMessagesRetrofitService {
        return retrofit.create(InboxMessagesRetrofitService::class.java)
    }

    @PerActivity
    fun provideInboxMessagesRepository (inboxMessagesRetrofitService: InboxMessagesRetrofitService,
                                        converter: Converter<ResponseBody, ApiErrorResponse>): InboxMessagesRepository {
        // The converter turns a ResponseBody into an ApiErrorResponse for the repository.
        return InboxMessagesApiImpl(inboxMessagesRetrofitService, converter)
    }

    @PerActivity
    fun provideGetNotViewedTotalUseCase (inboxMessagesRepository: InboxMessagesRepository): GetNotViewedInboxMessagesTotalUseCase {
        return GetNotViewedInboxMessagesTotalUseCase(inboxMessagesRepository)
    }
}
