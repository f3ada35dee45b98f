/*
 * Supplies the nearby places screen's objects, each provider marked @PerActivity. The places-API
 * Retrofit yields a PlacesRetrofitService. With the error-body converter, that service becomes a
 * PlacesRepositoryImpl. Seven providers each wrap that repository type in one use case or source,
 * and the last method passes all seven, in a fixed order, to NearbyPlacesPresenter.
 */
package places.di3

import app.data.remote.PlacesRepositoryImpl
import app.explore.ui.NearbyPlacesPresenter
import app.place.remote.AmenityListUseCase
import app.place.remote.AmenityPlacesUseCase
import app.place.remote.DeleteCommentSource
import app.place.remote.HideCommentSource
import app.place.remote.NearbyPlacesUseCase
import app.place.remote.PlaceRepository2
import app.place.remote.RemoveCommentSource
import app.place.remote.ReportCommentUseCase
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import sd.lemon.app.di.LemonPlacesApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.places.data.PlacesRetrofitService

/**
 * Builds the nearby places screen: one places repository, the use cases and comment sources on
 * it, and the NearbyPlacesPresenter that takes them all.
 */
class PlacesModule {

    @PerActivity
    fun providePlacesRetrofitService(@LemonPlacesApi retrofit: Retrofit): PlacesRetrofitService {
        // ::class.java gives the Java Class object that Retrofit.create needs to build the proxy.
        return retrofit.create(PlacesRetrofitService::class.java)
    }

    /**
     * Every use case and source below takes a PlaceRepository2, the type returned here, as its
     * only constructor argument.
     */
    @PerActivity
    fun providePlacesRepository(
        service: PlacesRetrofitService,
        responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>
    ): PlaceRepository2 {
        // PlacesRepositoryImpl receives the converter that maps a ResponseBody to
        // ApiErrorResponse.
        return PlacesRepositoryImpl(service, responseBodyConverter)
    }

    /** Places near a point, filtered by amenity. */
    @PerActivity
    fun providePlacesCache(repository: PlaceRepository2): AmenityPlacesUseCase {
        return AmenityPlacesUseCase(repository)
    }

    /** The amenity list shown as filter chips. */
    @PerActivity
    fun providePlacesDetails(repository: PlaceRepository2): AmenityListUseCase {
        return AmenityListUseCase(repository)
    }

    /** The latest reviews near a point. */
    @PerActivity
    fun providePlacesAutocomplete(repository: PlaceRepository2): NearbyPlacesUseCase {
        return NearbyPlacesUseCase(repository)
    }

    /** Likes a review. */
    @PerActivity
    fun providePlacesSession(repository: PlaceRepository2): HideCommentSource {
        return HideCommentSource(repository)
    }

    /** Removes a like from a review. */
    @PerActivity
    fun providePlacesApi(repository: PlaceRepository2): DeleteCommentSource {
        return DeleteCommentSource(repository)
    }

    /** Deletes the user's own review. */
    @PerActivity
    fun providePlacesSearch(repository: PlaceRepository2): RemoveCommentSource {
        return RemoveCommentSource(repository)
    }

    /** Reports a review. */
    @PerActivity
    fun providePlacesConfig(repository: PlaceRepository2): ReportCommentUseCase {
        return ReportCommentUseCase(repository)
    }

    /**
     * Arguments are passed by position, so this order must match NearbyPlacesPresenter's
     * constructor; parameter names differ from their types, e.g. likeCommentUseCase receives the
     * HideCommentSource.
     */
    @PerActivity
    fun providePlacesInjector(
        getNearbyPlacesUseCase: AmenityPlacesUseCase,
        getAmenitiesUseCase: AmenityListUseCase,
        getLatestNearbyReviewsUseCase: NearbyPlacesUseCase,
        likeCommentUseCase: HideCommentSource,
        unlikeCommentUseCase: DeleteCommentSource,
        deleteCommentUseCase: RemoveCommentSource,
        reportCommentUseCase: ReportCommentUseCase
    ): NearbyPlacesPresenter {
        return NearbyPlacesPresenter(
            getNearbyPlacesUseCase,
            getAmenitiesUseCase,
            getLatestNearbyReviewsUseCase,
            likeCommentUseCase,
            unlikeCommentUseCase,
            deleteCommentUseCase,
            reportCommentUseCase
        )
    }
}
