/*
 * Builds the object graph behind ServicesPresenter, with one factory method per type and each
 * marked @PerActivity. Two Retrofit instances feed it. The @LemonPlacesApi one yields
 * PlacesRetrofitService, which PlacesRepositoryImpl wraps as the PlaceRepository2 shared by the
 * four place use cases. The @LemonTaxiApi one yields BannersRetrofitService, which BannersApiImpl
 * wraps for GetBannersUseCase. Both repositories take the same Converter type to turn error
 * response bodies into ApiErrorResponse. The presenter method sits at the end of these chains and
 * needs every other product.
 */
package app.factories.places

import sd.lemon.app.di.LemonPlacesApi
import sd.lemon.app.di.LemonTaxiApi
import sd.lemon.app.di.PerActivity
import sd.lemon.data.banners.BannersApiImpl
import sd.lemon.data.banners.BannersRetrofitService
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.banners.BannersRepository
import sd.lemon.domain.banners.GetBannersUseCase
import sd.lemon.lemonservices.ServicesPresenter
import sd.lemon.places.data.PlacesRetrofitService
import app.data.remote.PlacesRepositoryImpl
import app.place.remote.AmenitySource
import app.place.remote.GroupMembersUseCase
import app.place.remote.PlaceRepository2
import app.place.remote.ReviewSource
import app.place.remote.TagListUseCase
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class ServicesModule {

    @PerActivity
    fun provideServicesPresenter(
        refreshAmenitiesUseCase: AmenitySource,
        refreshCacheUseCase: ReviewSource,
        getGroupsUseCase: TagListUseCase,
        getGroupPlacesByGroupIdUseCase: GroupMembersUseCase,
        getBannersUseCase: GetBannersUseCase
    ): ServicesPresenter {
        // Arguments are positional: ReviewSource is passed before AmenitySource, the reverse of
        // this method's parameter list.
        return ServicesPresenter(refreshCacheUseCase, refreshAmenitiesUseCase, getGroupsUseCase, getGroupPlacesByGroupIdUseCase, getBannersUseCase)
    }

    @PerActivity
    fun provideAmenitySource(repository: PlaceRepository2): AmenitySource {
        return AmenitySource(repository)
    }

    @PerActivity
    fun provideReviewSource(repository: PlaceRepository2): ReviewSource {
        return ReviewSource(repository)
    }

    @PerActivity
    fun provideTagListUseCase(repository: PlaceRepository2): TagListUseCase {
        return TagListUseCase(repository)
    }

    @PerActivity
    fun provideGroupMembersUseCase(repository: PlaceRepository2): GroupMembersUseCase {
        return GroupMembersUseCase(repository)
    }

    @PerActivity
    fun providePlacesRepository(service: PlacesRetrofitService, converter: Converter<ResponseBody, ApiErrorResponse>): PlaceRepository2 {
        return PlacesRepositoryImpl(service, converter)
    }

    @PerActivity
    fun providePlacesService(@LemonPlacesApi retrofit: Retrofit): PlacesRetrofitService {
        // Retrofit.create builds a proxy that implements the interface's HTTP methods against
        // whatever base URL the @LemonPlacesApi Retrofit holds; the qualifier decides which
        // instance is used.
        return retrofit.create(PlacesRetrofitService::class.java)
    }

    @PerActivity
    fun provideBannersRepository(service: BannersRetrofitService, converter: Converter<ResponseBody, ApiErrorResponse>): BannersRepository {
        return BannersApiImpl(service, converter)
    }

    @PerActivity
    fun provideBannersService(@LemonTaxiApi retrofit: Retrofit): BannersRetrofitService {
        // Banners come from the @LemonTaxiApi Retrofit, not the places one, so their requests
        // follow that instance's configuration.
        return retrofit.create(BannersRetrofitService::class.java)
    }

    @PerActivity
    fun provideGetBannersUseCase(repository: BannersRepository): GetBannersUseCase {
        return GetBannersUseCase(repository)
    }
}
