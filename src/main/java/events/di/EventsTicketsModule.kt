/*
 * Builds the my-tickets chain for one activity. A Retrofit instance creates EventsRetrofitService,
 * and EventsRepositoryImpl wraps it with an error-body converter as the EventsRepository.
 * GetMyTicketsUseCase wraps that repository, and MyTicketsPresenter takes the use case. Methods
 * are listed out of dependency order, but each one only uses its parameters, so the order they
 * appear in does not matter.
 */
package events.di

import tickets.MyTicketsPresenter
import app.data.remote.EventsRepositoryImpl
import sd.lemon.app.di.LemonEventsApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.places.data.EventsRetrofitService
import sd.lemon.places.domain.events.EventsRepository
import sd.lemon.places.domain.events.GetMyTicketsUseCase
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class EventsTicketsModule {
    @PerActivity
    fun provideGetMyTicketsUseCase(repository : EventsRepository) : GetMyTicketsUseCase {
        return GetMyTicketsUseCase(repository)
    }

    @PerActivity
    fun provideMyTicketsPresenter(getMyTicketsUseCase: GetMyTicketsUseCase): MyTicketsPresenter {
        return MyTicketsPresenter(getMyTicketsUseCase)
    }

    @PerActivity
    fun provideEventsRepository(
            service: EventsRetrofitService,
            responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>
    ): EventsRepository {
        // The converter maps error response bodies to ApiErrorResponse for the repository.
        return EventsRepositoryImpl(service, responseBodyConverter)
    }

    @PerActivity
    fun provideEventsRetrofitService(
            @LemonEventsApi retrofit: Retrofit
    ): EventsRetrofitService {
        return retrofit.create(EventsRetrofitService::class.java)
    }
}
