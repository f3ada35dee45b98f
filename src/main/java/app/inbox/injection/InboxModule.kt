/*
 * Dagger module that wires the inbox comment feature from the network up to the presenter. A
 * Retrofit qualified with @InboxApi yields the InboxMessagesRetrofitService. That service and an
 * error-body converter build one InboxMessagesRepository, each inbox use case takes that
 * repository, and the presenter receives seven use cases plus the Session. Every binding is
 * @PerActivity, so within one component of that scope the repository and use cases are built once
 * and shared.
 */
package app.inbox.injection

import app.config2.Session
import app.inbox.replies.WellaLinPresenter
import dagger.Module
import dagger.Provides
import sd.lemon.app.di.InboxApi
import sd.lemon.app.di.PerActivity
import sd.lemon.data.inboxmessages.InboxMessagesApiImpl
import sd.lemon.data.inboxmessages.InboxMessagesRetrofitService
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.inboxmessages.CreateInboxCommentUseCase
import sd.lemon.domain.inboxmessages.DeleteInboxCommentUseCase
import sd.lemon.domain.inboxmessages.GetWellaLinUseCase
import sd.lemon.domain.inboxmessages.InboxMessagesRepository
import sd.lemon.domain.inboxmessages.LikeInboxCommentUseCase
import sd.lemon.domain.inboxmessages.ReportInboxCommentUseCase
import sd.lemon.domain.inboxmessages.UnlikeInboxCommentUseCase
import sd.lemon.domain.inboxmessages.UpdateInboxCommentUseCase
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

@Module
class InboxModule {

    /**
     * Arguments are passed by position, so their order must match WellaLinPresenter's constructor;
     * Dagger resolves each parameter from a provider in the graph.
     */
    @Provides
    @PerActivity
    fun provideInboxPresenter(
        getWellaLinUseCase: GetWellaLinUseCase,
        deleteInboxCommentUseCase: DeleteInboxCommentUseCase,
        reportInboxCommentUseCase: ReportInboxCommentUseCase,
        createInboxCommentUseCase: CreateInboxCommentUseCase,
        updateInboxCommentUseCase: UpdateInboxCommentUseCase,
        likeInboxCommentUseCase: LikeInboxCommentUseCase,
        unlikeInboxCommentUseCase: UnlikeInboxCommentUseCase,
        session: Session
    ): WellaLinPresenter {
        return WellaLinPresenter(
            getWellaLinUseCase ,
            deleteInboxCommentUseCase,
            reportInboxCommentUseCase,
            createInboxCommentUseCase,
            updateInboxCommentUseCase,
            likeInboxCommentUseCase,
            unlikeInboxCommentUseCase,
            session
        )
    }

    /**
     * Each use-case provider in this module receives the same scoped repository, so all of them
     * work through one InboxMessagesApiImpl.
     */
    @Provides
    @PerActivity
    fun provideCreateInboxCommentUseCase(repository: InboxMessagesRepository):
            CreateInboxCommentUseCase {
        return CreateInboxCommentUseCase(repository)
    }

    @Provides
    @PerActivity
    fun provideDeleteInboxCommentUseCase(repository: InboxMessagesRepository):
            DeleteInboxCommentUseCase {
        return DeleteInboxCommentUseCase(repository)
    }

    @Provides
    @PerActivity
    fun provideGetWellaLinUseCase(repository: InboxMessagesRepository):
            GetWellaLinUseCase {
        return GetWellaLinUseCase(repository)
    }

    /**
     * Binds the repository interface to InboxMessagesApiImpl, handing it the Retrofit service and
     * a converter that turns a ResponseBody into ApiErrorResponse.
     */
    @Provides
    @PerActivity
    fun provideInboxMessagesRepository(
        service: InboxMessagesRetrofitService,
        converter: Converter<ResponseBody, ApiErrorResponse>
    ):
            InboxMessagesRepository {
        return InboxMessagesApiImpl(service,converter)
    }

    @Provides
    @PerActivity
    fun provideInboxMessagesRetrofitService(@InboxApi retrofit: Retrofit):
            InboxMessagesRetrofitService {
        return retrofit.create(InboxMessagesRetrofitService::class.java)
    }

    @Provides
    @PerActivity
    fun provideLikeInboxCommentUseCase(repository: InboxMessagesRepository): LikeInboxCommentUseCase {
        return LikeInboxCommentUseCase(repository)
    }

    @Provides
    @PerActivity
    fun provideReportInboxCommentUseCase(repository: InboxMessagesRepository):
            ReportInboxCommentUseCase {
        return ReportInboxCommentUseCase(repository)
    }

    @Provides
    @PerActivity
    fun provideUnlikeInboxCommentUseCase(repository: InboxMessagesRepository): UnlikeInboxCommentUseCase {
        return UnlikeInboxCommentUseCase(repository)
    }

    @Provides
    @PerActivity
    fun provideUpdateInboxCommentUseCase(repository: InboxMessagesRepository):
            UpdateInboxCommentUseCase {
        return UpdateInboxCommentUseCase(repository)
    }
}
