/*
 * Dagger module for restaurant search that builds a chain, each step feeding the next. The chain
 * runs from the @LemonFoodApi Retrofit service to RestaurantsApiImpl, then GetRestaurantsUseCase,
 * then a RestaurantsPresenter. Every provider is @PerActivity, so one instance of each type is
 * kept per component.
 */
package restaurants.search.di

import app.config2.Session
import dagger.Module
import dagger.Provides
import sd.lemon.app.di.LemonFoodApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.food.data.restaurant.RestaurantsApiImpl
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService
import sd.lemon.food.domain.restaurant.GetRestaurantsUseCase
import sd.lemon.food.domain.restaurant.RestaurantsRepository
import app.restaurants.RestaurantsPresenter
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

@Module
class SearchRestaurantsModule {
    @PerActivity
    @Provides
    fun provideRestaurantsRetrofitService(@LemonFoodApi retrofit: Retrofit): RestaurantsRetrofitService = retrofit.create(RestaurantsRetrofitService::class.java)

    @PerActivity
    @Provides
    fun provideRestaurantsRepository(service: RestaurantsRetrofitService, errorConverter: Converter<ResponseBody, ApiErrorResponse>): RestaurantsRepository = RestaurantsApiImpl(service, errorConverter)

    @PerActivity
    @Provides
    fun provideGetRestaurantsUseCase(repository: RestaurantsRepository): GetRestaurantsUseCase = GetRestaurantsUseCase(repository)

    /**
     * Session is not provided here, so it has to come from the AppComponent dependency.
     */
    @PerActivity
    @Provides
    fun provideRestaurantsPresenter(getRestaurantsUseCase: GetRestaurantsUseCase, session: Session): RestaurantsPresenter = RestaurantsPresenter(getRestaurantsUseCase, session)
}
