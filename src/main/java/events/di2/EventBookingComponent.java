/*
 * Wires the event booking screen: an EventBookingModule and an AppComponent become a chain of
 * providers ending at an EventBookingPresenter. inject then writes that presenter, together with a
 * BookingCart, into an EventBookingActivity. Retrofit and the error converter come from the
 * AppComponent; the service, repository, five use cases, cart and presenter come from the module.
 * Each module-made value is wrapped in DoubleCheck, so it is created on its first get() and reused
 * for the life of this component. Construction only builds providers; no module method runs until
 * inject.
 */
package events.di2;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.EventsRetrofitService;
import sd.lemon.places.domain.events.BookEventTicketsUseCase;
import sd.lemon.places.domain.events.CheckBookingUseCase;
import sd.lemon.places.domain.events.EventsRepository;
import sd.lemon.places.domain.events.GetEventDetailsUseCase;
import sd.lemon.places.domain.events.GetEventTimeSlotsUseCase;
import sd.lemon.places.domain.events.GetTicketsTypesUseCase;
import sd.lemon.places.eventsbooking.EventBookingActivity;

import app.eventbooking.BookingCart;
import app.eventbooking.EventBookingActivityInjector;
import app.eventbooking.EventBookingPresenter;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class EventBookingComponent implements EventBookingComponent2 {
    private Provider<Retrofit> retrofitProvider;

    private Provider<EventsRetrofitService> eventsRetrofitServiceProvider;

    private Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

    private Provider<EventsRepository> eventsRepositoryProvider;

    private Provider<GetEventDetailsUseCase> getEventDetailsUseCaseProvider;

    private Provider<GetTicketsTypesUseCase> getTicketsTypesUseCaseProvider;

    private Provider<BookEventTicketsUseCase> bookEventTicketsUseCaseProvider;

    private Provider<GetEventTimeSlotsUseCase> getEventTimeSlotsUseCaseProvider;

    private Provider<CheckBookingUseCase> checkBookingUseCaseProvider;

    /**
     * Feeds the same cached cart to both the presenter and the activity.
     */
    private Provider<BookingCart> presenterDependencyProvider;

    private Provider<EventBookingPresenter> presenterProvider;

    /**
     * Reached only through Builder.build(), which has already supplied a module and checked the
     * app component.
     */
    private EventBookingComponent(EventBookingModule eventBookingModule, AppComponent appComponent) {
        this.initialize(eventBookingModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each factory captures the field values when it is created, so a provider must
     * be assigned before the line that passes it on. Otherwise null would be captured and the
     * first get() would fail with NullPointerException.
     */
    private void initialize(final EventBookingModule eventBookingModule, final AppComponent appComponent) {
        // Left uncached. Its only user is the cached service provider below, so the AppComponent
        // is asked for Retrofit when the service is first created.
        this.retrofitProvider = new RetrofitProvider(appComponent);
        this.eventsRetrofitServiceProvider = DoubleCheck.provider(EventsRetrofitServiceFactory.create(eventBookingModule, this.retrofitProvider));
        this.converterProvider = new ResponseConverterProvider(appComponent);
        // All five use cases below share this one cached repository.
        this.eventsRepositoryProvider = DoubleCheck.provider(EventsRepositoryFactory.create(eventBookingModule, this.eventsRetrofitServiceProvider, this.converterProvider));
        this.getEventDetailsUseCaseProvider = DoubleCheck.provider(GetEventDetailsUseCaseFactory.create(eventBookingModule, this.eventsRepositoryProvider));
        this.getTicketsTypesUseCaseProvider = DoubleCheck.provider(GetTicketsTypesUseCaseFactory.create(eventBookingModule, this.eventsRepositoryProvider));
        this.bookEventTicketsUseCaseProvider = DoubleCheck.provider(BookEventTicketsUseCaseFactory.create(eventBookingModule, this.eventsRepositoryProvider));
        this.getEventTimeSlotsUseCaseProvider = DoubleCheck.provider(GetEventTimeSlotsUseCaseFactory.create(eventBookingModule, this.eventsRepositoryProvider));
        this.checkBookingUseCaseProvider = DoubleCheck.provider(CheckBookingUseCaseFactory.create(eventBookingModule, this.eventsRepositoryProvider));
        this.presenterDependencyProvider = DoubleCheck.provider(PresenterDependencyFactory.create(eventBookingModule));
        this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(eventBookingModule, this.getEventDetailsUseCaseProvider, this.getTicketsTypesUseCaseProvider, this.bookEventTicketsUseCaseProvider, this.getEventTimeSlotsUseCaseProvider, this.checkBookingUseCaseProvider, this.presenterDependencyProvider));
    }

    /**
     * The presenter is fetched first, which creates the cached cart, so the next call returns that
     * same cart. Later injections receive the same presenter and cart.
     */
    private EventBookingActivity injectEventBookingActivity(EventBookingActivity eventBookingActivity) {
        EventBookingActivityInjector.injectPresenter(eventBookingActivity, presenterProvider.get());
        EventBookingActivityInjector.injectEventBookingManager(eventBookingActivity, presenterDependencyProvider.get());
        return eventBookingActivity;
    }

    @Override
    public EventBookingActivity inject(EventBookingActivity eventBookingActivity) {
        return injectEventBookingActivity(eventBookingActivity);
    }

    /**
     * Adapts eventsApiRetrofit() to a Provider, turning a null into NullPointerException.
     */
    private static class RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNull(this.appComponent.eventsApiRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapts responseBodyConverter() the same way for the repository.
     */
    private static class ResponseConverterProvider implements Provider<Converter<ResponseBody, ApiErrorResponse>> {
        private final AppComponent appComponent;

        ResponseConverterProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Converter<ResponseBody, ApiErrorResponse> get() {
            return Preconditions.checkNotNull(this.appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Both setters reject null at once with NullPointerException and may be called in any order; a
     * repeated call keeps the last value.
     */
    public final static class Builder {
        private EventBookingModule eventBookingModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public EventBookingComponent2 build() {
            // A missing module is replaced by a default one, so only the app component is
            // required.
            if (eventBookingModule == null) {
                this.eventBookingModule = new EventBookingModule();
            }
            // Throws IllegalStateException if appComponent(...) was never called.
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new EventBookingComponent(this.eventBookingModule, this.appComponent);
        }

        public Builder eventBookingModule(EventBookingModule eventsModule) {
            this.eventBookingModule = Preconditions.checkNotNull(eventsModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
