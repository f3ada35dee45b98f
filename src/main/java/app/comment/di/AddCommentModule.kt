/*
 * Wires the add and edit comment screen for Dagger. The Retrofit instance tagged LemonPlacesApi
 * yields PlacesRetrofitService, which backs PlacesRepositoryImpl exposed as PlaceRepository2. That
 * repository feeds three use-case objects, which are combined into CommentPresenter. Every binding
 * is @PerActivity, so one instance of each is shared within a component of that scope.
 */
package app.comment.di

import comment.CommentPresenter
import sd.lemon.app.di.LemonPlacesApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.places.data.PlacesRetrofitService
import app.data.remote.PlacesRepositoryImpl
import app.place.remote.AddCommentUseCase
import app.place.remote.CommentSource
import app.place.remote.EditCommentUseCase
import app.place.remote.PlaceRepository2
import dagger.Module
import dagger.Provides
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

@Module
class AddCommentModule {

    @PerActivity
    @Provides
    fun provideCommentsUseCases(addCommentUseCase: AddCommentUseCase,
                                editCommentUseCase: EditCommentUseCase,
                                deleteCommentImagesUseCase: CommentSource): CommentPresenter {
        // Argument order must match CommentPresenter's constructor: add, edit, then CommentSource.
        return CommentPresenter(addCommentUseCase,editCommentUseCase,deleteCommentImagesUseCase)
    }

    @PerActivity
    @Provides
    fun provideAddCommentUseCase(repository: PlaceRepository2): AddCommentUseCase {
        return AddCommentUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideDeleteCommentImagesUseCase(repository: PlaceRepository2): CommentSource {
        return CommentSource(repository)
    }

    @PerActivity
    @Provides
    fun provideEditCommentUseCase(repository: PlaceRepository2): EditCommentUseCase {
        return EditCommentUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideCommentRepository(service: PlacesRetrofitService                       , responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>) : PlaceRepository2 {
        return PlacesRepositoryImpl(service,responseBodyConverter)
    }


    @PerActivity
    @Provides
    fun providePlacesService(@LemonPlacesApi retrofit: Retrofit) : PlacesRetrofitService {
        return retrofit.create(PlacesRetrofitService::class.java)
    }

}
