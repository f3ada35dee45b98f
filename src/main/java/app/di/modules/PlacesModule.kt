/*
 * Dagger module that builds the per-activity object graph behind the user comments screen. A
 * Retrofit instance qualified with @LemonPlacesApi becomes a PlacesRetrofitService, and that
 * service becomes the repository. The repository is passed into seven use-case and source objects,
 * and all seven go into one UserCommentsPresenter. Every provider is @PerActivity, so within one
 * component instance a single repository is shared by all of them. Dagger calls these methods in
 * dependency order, not in the order they are written.
 */
package app.di.modules

import dagger.Module
import dagger.Provides

import okhttp3.ResponseBody

import app.data.remote.PlacesRepositoryImpl

import retrofit2.Converter
import retrofit2.Retrofit

import app.place.remote.DeleteCommentSource
import app.place.remote.HideCommentSource
import app.place.remote.PlaceRepository2 as PlaceRepository
import app.place.remote.RemoveCommentSource
import app.place.remote.ReportCommentUseCase
import app.place.remote.UserCommentsUseCase
import app.place.remote.UserFollowersUseCase
import app.place.remote.UserProfileUseCase
import sd.lemon.app.di.LemonPlacesApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.places.data.PlacesRetrofitService

import app.place.ui.UserCommentsPresenter

@Module
class PlacesModule {

    /**
     * Retrofit.create returns a proxy that implements the annotated endpoints of
     * PlacesRetrofitService using the qualified Retrofit's base URL and converters.
     */
    @PerActivity
    @Provides
    fun providePlacesService(@LemonPlacesApi retrofit: Retrofit): PlacesRetrofitService {
        return retrofit.create(PlacesRetrofitService::class.java)
    }

    /**
     * Consumers see only the PlaceRepository alias, not PlacesRepositoryImpl. The converter comes
     * from elsewhere in the graph and turns a raw ResponseBody into an ApiErrorResponse.
     */
    @PerActivity
    @Provides
    fun provideRepository(
        service: PlacesRetrofitService,
        responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>
    ): PlaceRepository {
        return PlacesRepositoryImpl(service, responseBodyConverter)
    }

    @PerActivity
    @Provides
    fun provideGetUserDetailsUseCase(repository: PlaceRepository): UserProfileUseCase {
        return UserProfileUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideGetUserReviewsUseCase(repository: PlaceRepository): UserCommentsUseCase {
        return UserCommentsUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideGetUserCommentsImagesUseCase(repository: PlaceRepository): UserFollowersUseCase {
        return UserFollowersUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideLikeCommentUseCase(repository: PlaceRepository): HideCommentSource {
        return HideCommentSource(repository)
    }

    @PerActivity
    @Provides
    fun provideUnlikeCommentUseCase(repository: PlaceRepository): DeleteCommentSource {
        return DeleteCommentSource(repository)
    }

    @PerActivity
    @Provides
    fun provideDeleteCommentUseCase(repository: PlaceRepository): RemoveCommentSource {
        return RemoveCommentSource(repository)
    }

    @PerActivity
    @Provides
    fun provideReportCommentUseCase(repository: PlaceRepository): ReportCommentUseCase {
        return ReportCommentUseCase(repository)
    }

    /**
     * Dagger fills each parameter from the providers above. The presenter therefore receives the
     * scoped instances, which share one repository.
     */
    @PerActivity
    @Provides
    fun provideUserProfileInteractor(
        getUserDetailsUseCase: UserProfileUseCase,
        getUserCommentsImagesUseCase: UserFollowersUseCase,
        getUserReviewsUseCase: UserCommentsUseCase,
        likeCommentUseCase: HideCommentSource,
        unlikeCommentUseCase: DeleteCommentSource,
        deleteCommentUseCase: RemoveCommentSource,
        reportCommentUseCase: ReportCommentUseCase
    ): UserCommentsPresenter {

        // Arguments are positional, so they must follow the constructor's parameter order.
        return UserCommentsPresenter(
            getUserDetailsUseCase,
            getUserCommentsImagesUseCase,
            getUserReviewsUseCase,
            likeCommentUseCase,
            unlikeCommentUseCase,
            deleteCommentUseCase,
            reportCommentUseCase
        )
    }

}
