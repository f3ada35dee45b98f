/*
 * Wires the user reviews screen: one PlacesRetrofitService from the places Retrofit instance, and
 * one PlacesRepositoryImpl exposed as PlaceRepository2. It also builds five use case objects that
 * share that repository, plus the CommentReviewsPresenter, which receives them together with the
 * session. Every binding is scoped PerActivity, so within one activity component each type is
 * created once and then reused.
 */
package userreviews.di

import app.config2.Session
import app.data.remote.PlacesRepositoryImpl
import app.reviews.CommentReviewsPresenter
import dagger.Module
import dagger.Provides
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import app.place.remote.DeleteCommentSource
import app.place.remote.HideCommentSource
import app.place.remote.PlaceRepository2
import app.place.remote.RemoveCommentSource
import app.place.remote.ReportCommentUseCase
import app.place.remote.UserCommentsUseCase
import sd.lemon.app.di.LemonPlacesApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.places.data.PlacesRetrofitService

@Module
class UserReviewsModule {

    @Provides
    @PerActivity
    fun providePlacesService(@LemonPlacesApi retrofit: Retrofit): PlacesRetrofitService {
        return retrofit.create(PlacesRetrofitService::class.java)
    }

    @Provides
    @PerActivity
    fun provideUserReviewsRepository(service: PlacesRetrofitService,
                                         responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>): PlaceRepository2 {
        return PlacesRepositoryImpl(service, responseBodyConverter)
    }

    @Provides
    @PerActivity
    fun provideGetUserReviewsUseCase(repository: PlaceRepository2): UserCommentsUseCase {
        return UserCommentsUseCase(repository)
    }

    @Provides
    @PerActivity
    fun provideDeleteCommentUseCase(repository: PlaceRepository2): RemoveCommentSource {
        return RemoveCommentSource(repository)
    }

    @Provides
    @PerActivity
    fun provideLikeCommentUseCase(repository: PlaceRepository2): HideCommentSource {
        return HideCommentSource(repository)
    }

    @Provides
    @PerActivity
    fun provideUnlikeCommentUseCase(repository: PlaceRepository2): DeleteCommentSource {
        return DeleteCommentSource(repository)
    }

    @Provides
    @PerActivity
    fun provideReportCommentUseCase(repository: PlaceRepository2): ReportCommentUseCase {
        return ReportCommentUseCase(repository)
    }

    @Provides
    @PerActivity
    fun provideUserReviewsPresenter(getUserReviewsUseCase: UserCommentsUseCase,
                                    deleteCommentUseCase: RemoveCommentSource,
                                    likeCommentUseCase: HideCommentSource,
                                    unlikeCommentUseCase: DeleteCommentSource,
                                    reportCommentUseCase: ReportCommentUseCase,
                                    session: Session): CommentReviewsPresenter {
        return CommentReviewsPresenter(getUserReviewsUseCase,
                deleteCommentUseCase,
                likeCommentUseCase,
                unlikeCommentUseCase,
                reportCommentUseCase,
                session)
    }

}
