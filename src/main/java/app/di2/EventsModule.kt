/*
 * Builds the chain behind MyTicketsPresenter, one provider per link. A Retrofit instance qualified
 * by LemonEventsApi yields an EventsRetrofitService. That service and an error-body converter back
 * EventsRepositoryImpl, which feeds GetMyBookingsUseCase, which feeds the presenter. Each provider
 * takes the next lower link as its parameter, so objects are created from the service upward.
 */
package app.di2

import app.data.remote.EventsRepositoryImpl
import app.bookings.ui.MyTicketsPresenter
import sd.lemon.app.di.LemonEventsApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.places.data.EventsRetrofitService
import sd.lemon.places.domain.events.EventsRepository
import sd.lemon.places.domain.events.GetMyBookingsUseCase
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class EventsModule {

    @PerActivity
    fun provideMyBookingsPresenter(
            getMyTicketsUseCase: GetMyBookingsUseCase
    ): MyTicketsPresenter {
        return MyTicketsPresenter(getMyTicketsUseCase)
    }

    @PerActivity
    fun provideGetMyBookingsUseCase(
            repository: EventsRepository
    ): GetMyBookingsUseCase {
        return GetMyBookingsUseCase(repository)
    }

    @PerActivity
    fun provideEventsRepository(service: EventsRetrofitService, responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>): EventsRepository {
        return EventsRepositoryImpl(service, responseBodyConverter)
    }

    @PerActivity
    fun provideEventsRetrofitService(@LemonEventsApi retrofit: Retrofit): EventsRetrofitService {
        // Retrofit generates this implementation from the interface's annotated methods.
        return retrofit.create(EventsRetrofitService::class.java)
    }

}
