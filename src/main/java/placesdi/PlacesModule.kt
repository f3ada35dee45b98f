/*
 * Supplies the places search chain, each step @PerActivity. The places-API Retrofit becomes a
 * PlacesRetrofitService. That service and the error-body converter become a PlacesRepositoryImpl,
 * which feeds a PlaceSearchSource and then FindPlacesPresenter. DaggerComponent calls these in
 * that order from its cached providers.
 */
package placesdi

import app.data.remote.PlacesRepositoryImpl
import app.place.remote.PlaceRepository2
import app.place.remote.PlaceSearchSource
import favoriteplaces2.FindPlacesPresenter
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import sd.lemon.app.di.LemonPlacesApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.places.data.PlacesRetrofitService

/**
 * Builds the places search screen: Retrofit service, places repository, the search source and
 * the presenter on it.
 */
class PlacesModule {

    @PerActivity
    fun providePlacesRetrofitService(@LemonPlacesApi retrofit: Retrofit): PlacesRetrofitService {
        return retrofit.create(PlacesRetrofitService::class.java)
    }

    @PerActivity
    fun providePlacesRepository(
        service: PlacesRetrofitService,
        responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>
    ): PlaceRepository2 {
        return PlacesRepositoryImpl(service, responseBodyConverter)
    }

    @PerActivity
    fun providePlaceSearchSource(repository: PlaceRepository2): PlaceSearchSource {
        return PlaceSearchSource(repository)
    }

    @PerActivity
    fun provideFindPlacesPresenter(placeSearchSource: PlaceSearchSource): FindPlacesPresenter {
        return FindPlacesPresenter(placeSearchSource)
    }
}
