/*
 * Dagger module wiring the favorite-places screen per activity scope. Retrofit qualified by
 * LemonPlacesApi creates PlacesRetrofitService. That service, with an error-body converter, builds
 * PlacesRepositoryImpl, exposed as PlaceRepository2. The repository feeds a ReviewListUseCase, and
 * the presenter takes that use case together with the Session. This module provides neither the
 * converter nor Session, so the enclosing graph has to supply both.
 */
package app.places.di

import app.config2.Session
import app.data.remote.PlacesRepositoryImpl
import favoriteplaces.FavoritePlacesPresenter

import dagger.Module
import dagger.Provides

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

import app.place.remote.PlaceRepository2
import app.place.remote.ReviewListUseCase
import sd.lemon.app.di.LemonPlacesApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.places.data.PlacesRetrofitService

@Module
class PlacesModule {

    @Provides
    @PerActivity
    fun provideGetFavoritePlacesUseCase(repository: PlaceRepository2): ReviewListUseCase {
        return ReviewListUseCase(repository);
    }

    @Provides
    @PerActivity
    fun providePlacesPresenter(getFavoritePlacesUseCase: ReviewListUseCase,
                               session: Session): FavoritePlacesPresenter {
        return FavoritePlacesPresenter(getFavoritePlacesUseCase, session)
    }

    @Provides
    @PerActivity
    fun providePlacesRepository(service: PlacesRetrofitService,
                                responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>): PlaceRepository2 {
        return PlacesRepositoryImpl(service, responseBodyConverter)
    }

    @Provides
    @PerActivity
    fun providePlacesService(@LemonPlacesApi retrofit: Retrofit): PlacesRetrofitService {
        return retrofit.create(PlacesRetrofitService::class.java)
    }

}
