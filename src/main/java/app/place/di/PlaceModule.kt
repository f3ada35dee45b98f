/*
 * Binds the place feature's objects for Dagger, each scoped with @PerActivity so that one
 * component instance reuses a single copy of each. Requests flow from the Retrofit instance
 * qualified with @LemonTaxiApi into a PlaceRetrofitService, which PlaceApiImpl wraps as the
 * PlaceRepository. All six use cases share that one repository, and PlaceSearchPresenter takes all
 * six plus a Session. Session has no provider here, so whichever component installs this module
 * must supply it.
 */
package app.place.di

import app.config2.Session
import app.places2.PlaceSearchPresenter
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import sd.lemon.app.di.LemonTaxiApi
import sd.lemon.app.di.PerActivity
import sd.lemon.data.place.PlaceApiImpl
import sd.lemon.data.place.PlaceRetrofitService
import sd.lemon.domain.place.AddPlaceToFavoriteUseCase
import sd.lemon.domain.place.AddPlaceToRecentPlacesUseCase
import sd.lemon.domain.place.FindPlacesUseCase
import sd.lemon.domain.place.GetGooglePlaceDetailsUseCase
import sd.lemon.domain.place.GetMyPlacesUseCase
import sd.lemon.domain.place.PlaceRepository
import sd.lemon.domain.place.RemovePlaceFromFavoriteUseCase

@Module
class PlaceModule {

    @PerActivity
    @Provides
    fun providePlaceRepository(service: PlaceRetrofitService): PlaceRepository {
        // Callers depend only on the PlaceRepository interface, while the PlaceApiImpl behind it
        // talks to the Retrofit service from providePlaceRetrofitService.
        return PlaceApiImpl(service)
    }

    @PerActivity
    @Provides
    fun providePlaceRetrofitService(@LemonTaxiApi retrofit: Retrofit): PlaceRetrofitService {
        // Retrofit builds the interface implementation at runtime, and because of the scope this
        // happens once per component instance.
        return retrofit.create(PlaceRetrofitService::class.java)
    }

    @PerActivity
    @Provides
    fun provideGetGooglePlaceDetailsUseCase(repository: PlaceRepository): GetGooglePlaceDetailsUseCase {
        return GetGooglePlaceDetailsUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideAddPlaceToFavoriteUseCase(repository: PlaceRepository): AddPlaceToFavoriteUseCase {
        return AddPlaceToFavoriteUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideRemovePlaceFromFavoriteUseCase(repository: PlaceRepository): RemovePlaceFromFavoriteUseCase {
        return RemovePlaceFromFavoriteUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideAddPlaceToRecentPlacesUseCase(repository: PlaceRepository): AddPlaceToRecentPlacesUseCase {
        return AddPlaceToRecentPlacesUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideFindPlacesUseCase(repository: PlaceRepository): FindPlacesUseCase {
        return FindPlacesUseCase(repository)
    }

    @PerActivity
    @Provides
    fun provideGetMyPlacesUseCase(repository: PlaceRepository): GetMyPlacesUseCase {
        return GetMyPlacesUseCase(repository)
    }

    /**
     * Builds the presenter from the use cases provided above, so they all share the same
     * component's PlaceRepository; the constructor arguments are positional, so their order must
     * match the PlaceSearchPresenter constructor.
     */
    @PerActivity
    @Provides
    fun provideSearchPlacesInteractor(findPlacesUseCase: FindPlacesUseCase,
                                      getMyPlacesUseCase: GetMyPlacesUseCase,
                                      addPlaceToFavoriteUseCase: AddPlaceToFavoriteUseCase,
                                      removePlaceFromFavoriteUseCase: RemovePlaceFromFavoriteUseCase,
                                      addPlaceToRecentPlacesUseCase: AddPlaceToRecentPlacesUseCase,
                                      session: Session,
                                      getGooglePlaceDetailsUseCase: GetGooglePlaceDetailsUseCase): PlaceSearchPresenter {
        return PlaceSearchPresenter(findPlacesUseCase, getMyPlacesUseCase, addPlaceToFavoriteUseCase, removePlaceFromFavoriteUseCase, addPlaceToRecentPlacesUseCase, session, getGooglePlaceDetailsUseCase)
    }

}
