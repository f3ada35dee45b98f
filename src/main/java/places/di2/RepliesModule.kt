/*
 * Dagger module that wires the replies screen. One per-activity PlacesRetrofitService feeds one
 * PlacesRepositoryImpl. Every comment use case wraps that same repository instance, and all seven
 * use cases go into a CommentRepliesPresenter. Because each provider is @PerActivity, they share a
 * single instance of each type within one RepliesComponent.
 */
package places.di2

import dagger.Module
import dagger.Provides
import app.data.remote.PlacesRepositoryImpl
import sd.lemon.app.di.LemonPlacesApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.places.data.PlacesRetrofitService
import app.place.remote.DeleteCommentSource
import app.place.remote.EditCommentUseCase
import app.place.remote.CommentPageUseCase
import app.place.remote.HideCommentSource
import app.place.remote.PlaceRepository2 as PlacesRepository
import app.place.remote.RemoveCommentSource
import app.place.remote.ReportCommentUseCase
import app.place.remote.UpdateCommentUseCase
import comments.ui.CommentRepliesPresenter
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

@Module
class RepliesModule {
    /**
     * Dagger matches arguments by type, not by name. For example, likeCommentUseCase receives the
     * HideCommentSource from provideLikeCommentUseCase, and unlikeCommentUseCase receives the
     * DeleteCommentSource. The order of the arguments must follow the CommentRepliesPresenter
     * constructor.
     */
    @PerActivity
    @Provides
    fun provideCommentRepliesViewModel(
        addReplyUseCase: UpdateCommentUseCase,
        likeCommentUseCase: HideCommentSource,
        unlikeCommentUseCase: DeleteCommentSource,
        getCommentRepliesUseCase: CommentPageUseCase,
        editCommentUseCase: EditCommentUseCase,
        deleteCommentUseCase: RemoveCommentSource,
        reportCommentUseCase: ReportCommentUseCase
    ): CommentRepliesPresenter {
        return CommentRepliesPresenter(
            addReplyUseCase,
            likeCommentUseCase,
            unlikeCommentUseCase,
            getCommentRepliesUseCase,
            editCommentUseCase,
            deleteCommentUseCase,
            reportCommentUseCase
        )
    }

    @PerActivity
    @Provides
    fun provideAddReplyUseCase(repository: PlacesRepository): UpdateCommentUseCase {
        return UpdateCommentUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideGetCommentRepliesUseCase(repository: PlacesRepository): CommentPageUseCase {
        return CommentPageUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideUnlikeCommentUseCase(repository: PlacesRepository): DeleteCommentSource {
        return DeleteCommentSource(repository)
    }

    @PerActivity
    @Provides
    fun provideLikeCommentUseCase(repository: PlacesRepository): HideCommentSource {
        return HideCommentSource(repository)
    }

    @PerActivity
    @Provides
    fun providePlacesRepository(
        service: PlacesRetrofitService,
        responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>
    ): PlacesRepository {
        return PlacesRepositoryImpl(service, responseBodyConverter)
    }


    @PerActivity
    @Provides
    fun providePlacesRetrofitService(@LemonPlacesApi retrofit: Retrofit): PlacesRetrofitService {
        return retrofit.create(PlacesRetrofitService::class.java)
    }

    @PerActivity
    @Provides
    fun provideEditCommentUseCase(repository: PlacesRepository): EditCommentUseCase {
        return EditCommentUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideDeleteCommentUseCase(repository: PlacesRepository): RemoveCommentSource {
        return RemoveCommentSource(repository)
    }

    @PerActivity
    @Provides
    fun provideReportCommentUseCase(repository: PlacesRepository): ReportCommentUseCase {
        return ReportCommentUseCase(repository)
    }

}
