/*
 * Supplies the Dagger graph for the place details screen: a Retrofit service created from the
 * qualified places Retrofit instance feeds one repository, every use-case and source object is
 * built around that repository, and those objects plus the cart manager and session go into the
 * presenter. Each provider is @PerActivity, so within one component instance the service,
 * repository, each use case and the presenter are created once and shared. The chain resolves
 * bottom-up: the presenter needs the use cases, they need the repository, and it needs the service
 * and an error-body converter supplied outside this module.
 */
package app.place.di2

import app.data.remote.PlacesRepositoryImpl
import sd.lemon.app.di.LemonPlacesApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.places.data.PlacesRetrofitService
import app.place.remote.DeleteCommentSource
import app.place.remote.HideCommentSource
import app.place.remote.PlaceCommentsUseCase
import app.place.remote.PlaceHideSource
import app.place.remote.PlaceLocationUseCase
import app.place.remote.PlaceRemovalSource
import app.place.remote.PlaceRepository2
import app.place.remote.RemoveCommentSource
import app.place.remote.ReportCommentUseCase
import app.config2.Session
import cart.CartManager
import dagger.Module
import dagger.Provides
import injectors.PlaceDetailPresenter
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

@Module
class PlaceModule {


    @PerActivity
    @Provides
    fun providePlacesRetrofitService(@LemonPlacesApi retrofit: Retrofit): PlacesRetrofitService {
        // Retrofit generates the service implementation from its interface annotations; the
        // @LemonPlacesApi qualifier selects which Retrofit instance, with its base URL and
        // converters, is used.
        return retrofit.create(PlacesRetrofitService::class.java)
    }


    @PerActivity
    @Provides
    fun providePlacesRepository(
        service: PlacesRetrofitService,
        responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>
    ): PlaceRepository2 {
        // The converter turns an error response body into an ApiErrorResponse; it is not provided
        // in this module, so the enclosing graph must bind it or the Dagger graph will not
        // compile.
        return PlacesRepositoryImpl(service, responseBodyConverter)
    }


    // Provide use cases
    @PerActivity
    @Provides
    fun provideGetPlaceDetailsUseCase(repository: PlaceRepository2): PlaceLocationUseCase {
        return PlaceLocationUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideGetPlaceCommentsUseCase(repository: PlaceRepository2): PlaceCommentsUseCase {
        return PlaceCommentsUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideAddPlaceToFavoritesUseCase(repository: PlaceRepository2): PlaceRemovalSource {
        return PlaceRemovalSource(repository)
    }

    @PerActivity
    @Provides
    fun provideRemovePlaceFromFavoritesUseCase(repository: PlaceRepository2): PlaceHideSource {
        return PlaceHideSource(repository)
    }

    @PerActivity
    @Provides
    fun provideLikeCommentUseCase(repository: PlaceRepository2): HideCommentSource {
        return HideCommentSource(repository)
    }

    @PerActivity
    @Provides
    fun provideUnlikeCommentUseCase(repository: PlaceRepository2): DeleteCommentSource {
        return DeleteCommentSource(repository)
    }

    @PerActivity
    @Provides
    fun provideDeletePlaceCommentUseCase(repository: PlaceRepository2): RemoveCommentSource {
        return RemoveCommentSource(repository)
    }

    @PerActivity
    @Provides
    fun provideReportCommentUseCase(repository: PlaceRepository2): ReportCommentUseCase {
        return ReportCommentUseCase(repository)
    }

    /**
     * Provide the place details presenter with all its dependencies
     */
    @PerActivity
    @Provides
    fun providePlaceDetailsViewModel(
        getPlaceDetailsUseCase: PlaceLocationUseCase,
        getPlaceCommentsUseCase: PlaceCommentsUseCase,
        addPlaceToFavoritesUseCase: PlaceRemovalSource,
        removePlaceFromFavoritesUseCase: PlaceHideSource,
        likeCommentUseCase: HideCommentSource,
        unlikeCommentUseCase: DeleteCommentSource,
        deleteCommentUseCase: RemoveCommentSource,
        reportCommentUseCase: ReportCommentUseCase,
        cartManager: CartManager,
        session: Session
    ): PlaceDetailPresenter {
        // Arguments are passed by position, so their order must match PlaceDetailPresenter's
        // constructor; Dagger resolves each parameter of this method by its type, not by its name.
        return PlaceDetailPresenter(
            getPlaceDetailsUseCase,
            getPlaceCommentsUseCase,
            addPlaceToFavoritesUseCase,
            removePlaceFromFavoritesUseCase,
            likeCommentUseCase,
            unlikeCommentUseCase,
            deleteCommentUseCase,
            reportCommentUseCase,
            cartManager,
            session
        )
    }

}
