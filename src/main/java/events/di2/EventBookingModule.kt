/*
 * Supplies the event booking objects, each factory marked PerActivity. Data flows from the
 * LemonEventsApi Retrofit into a generated service, then into a repository that also holds an
 * error-body converter. Five use cases are built from that repository, and the presenter combines
 * all of them with a BookingCart.
 */
package events.di2

import app.data.remote.EventsRepositoryImpl
import app.eventbooking.BookingCart
import app.eventbooking.EventBookingPresenter
import sd.lemon.app.di.LemonEventsApi
import sd.lemon.app.di.PerActivity
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.places.data.EventsRetrofitService
import sd.lemon.places.domain.events.BookEventTicketsUseCase
import sd.lemon.places.domain.events.CheckBookingUseCase
import sd.lemon.places.domain.events.EventsRepository
import sd.lemon.places.domain.events.GetEventDetailsUseCase
import sd.lemon.places.domain.events.GetEventTimeSlotsUseCase
import sd.lemon.places.domain.events.GetTicketsTypesUseCase
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class EventBookingModule {


    @PerActivity
    fun provideEventsRetrofitService(@LemonEventsApi retrofit: Retrofit):  EventsRetrofitService {
        // Retrofit generates the implementation from the interface's annotations, so the qualified
        // instance's configuration applies to every call.
        return retrofit.create(EventsRetrofitService::class.java)
    }

    @PerActivity
    fun provideGetEventDetailsUseCase(repository: EventsRepository): GetEventDetailsUseCase {
        return GetEventDetailsUseCase(repository)
    }

    @PerActivity
    fun provideGetTicketsTypesUseCase(repository: EventsRepository): GetTicketsTypesUseCase {
        return GetTicketsTypesUseCase(repository)
    }

    @PerActivity
    fun provideBookEventTicketsUseCase(repository: EventsRepository): BookEventTicketsUseCase {
        return BookEventTicketsUseCase(repository)
    }
    /**
     * The expression body infers the return type as the constructed use case, the same as the
     * explicit block-bodied factories above.
     */
    @PerActivity
    fun provideGetEventTimeSlotsUseCase(repository: EventsRepository) = GetEventTimeSlotsUseCase(repository)

    @PerActivity
    fun provideCheckBookingUseCase(repository: EventsRepository) = CheckBookingUseCase(repository)


    /**
     * The arguments are passed in the same order as the presenter constructor's parameters, with
     * the cart from provideEventBookingManager last.
     */
    @PerActivity
    fun provideEventBookingPresenter(getEventDetailsUseCase: GetEventDetailsUseCase,
                getTicketsTypesUseCase: GetTicketsTypesUseCase,
                bookEventTicketsUseCase: BookEventTicketsUseCase,
                getEventTimeSlotsUseCase: GetEventTimeSlotsUseCase,
                checkBookingUseCase: CheckBookingUseCase,
                eventBookingManager: BookingCart) = EventBookingPresenter(getEventDetailsUseCase, getTicketsTypesUseCase, bookEventTicketsUseCase, getEventTimeSlotsUseCase, checkBookingUseCase, eventBookingManager)

    /**
     * The cart is created empty with no arguments and reaches the presenter as its
     * eventBookingManager parameter.
     */
    @PerActivity

    fun provideEventBookingManager() = BookingCart()

    /**
     * The converter turns an error ResponseBody into an ApiErrorResponse, so the repository can
     * report server errors as structured data.
     */
    @PerActivity
    fun provideEventsRepository(service: EventsRetrofitService,
                                responseBodyConverter: Converter<ResponseBody, ApiErrorResponse>
                              ): EventsRepository {
        return EventsRepositoryImpl(service, responseBodyConverter)
    }

}
