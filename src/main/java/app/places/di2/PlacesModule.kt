/*
 * Dagger module wiring the places list for one activity. The LemonPlacesApi Retrofit client
 * creates PlacesRetrofitService, which, with the ApiErrorResponse converter, backs
 * PlacesRepositoryImpl exposed as PlaceRepository2. That repository feeds GroupMembersUseCase, the
 * presenter's only dependency. Every binding is PerActivity, so one component holds a single
 * instance of each; Retrofit and the converter are not provided here.
 */
package app.places.di2

import app.data.remote.PlacesRepositoryImpl
import app.places.PlacesListPresenter
import dagger.Module
import dagger.Provides
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import app.place.remote.GroupMembersUseCase
import app.place.remote.PlaceRepository2
import sd.lemon.app.di.LemonPlacesApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.places.data.PlacesRetrofitService

@Module
class PlacesModule {
    @PerActivity
    @Provides
    fun providePlacesRetrofitService(@LemonPlacesApi retrofit: Retrofit): PlacesRetrofitService {
        return retrofit.create(PlacesRetrofitService::class.java)
    }

    @PerActivity
    @Provides
    fun provideGroupPlacesRepository(service: PlacesRetrofitService, responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>): PlaceRepository2 {
        return PlacesRepositoryImpl(service, responseBodyConverter)
    }

    @PerActivity
    @Provides
    fun provideGetPlacesUseCase(repository: PlaceRepository2): GroupMembersUseCase {
        return GroupMembersUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideGroupPlacesPresenter(getGroupPlacesByGroupIdUseCase: GroupMembersUseCase): PlacesListPresenter {
        return PlacesListPresenter(getGroupPlacesByGroupIdUseCase)
    }


}
