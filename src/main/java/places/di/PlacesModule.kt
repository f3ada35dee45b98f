/*
 * Builds the amenities chain for one activity scope. A PlacesRetrofitService created from the
 * places Retrofit instance feeds PlacesRepositoryImpl, exposed as PlaceRepository2;
 * AmenityListUseCase wraps that repository, and AmenitiesPresenter receives the use case. Each
 * factory method takes what the previous one makes.
 */
package places.di

import app.data.remote.PlacesRepositoryImpl
import sd.lemon.app.di.LemonPlacesApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.places.data.PlacesRetrofitService
import amenities.AmenitiesPresenter
import app.place.remote.AmenityListUseCase
import app.place.remote.PlaceRepository2
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class PlacesModule {
    @PerActivity
    fun provideGetAmenitiesUseCase(repository: PlaceRepository2): AmenityListUseCase {
        return AmenityListUseCase(repository)
    }

    @PerActivity
    fun provideAmenitiesPresenter(getAmenitiesUseCase: AmenityListUseCase): AmenitiesPresenter {
        return AmenitiesPresenter(getAmenitiesUseCase)
    }

    @PerActivity
    fun provideAmenitiesRepository(
        service: PlacesRetrofitService,
        responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>
    ): PlaceRepository2 {
        // The converter turns error response bodies into ApiErrorResponse for the repository.
        return PlacesRepositoryImpl(service, responseBodyConverter)
    }

    @PerActivity
    fun providePlacesRetrofitService(@LemonPlacesApi retrofit: Retrofit): PlacesRetrofitService {
        return retrofit.create(PlacesRetrofitService::class.java)
    }
}
