/*
 * Component for the tickets screen, built by hand in Dagger's style: the constructor only creates
 * four cached providers, each calling the previous provider's get() inside its own get(), so
 * nothing is constructed until inject runs. The first inject then builds service, repository, use
 * case and presenter in that order, and later injects reuse them. Builder collects the
 * EventsModule and AppComponent; a missing module is replaced with a new one, while a missing
 * AppComponent fails build().
 */
package app.di2;

import app.bookings.ui.MyTicketsFragment;
import app.bookings.ui.MyTicketsPresenter;
import app.bookings.ui.ServiceMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.places.data.EventsRetrofitService;
import sd.lemon.places.domain.events.EventsRepository;
import sd.lemon.places.domain.events.GetMyBookingsUseCase;

/**
 * Wires MyTicketsFragment through EventsModule: events Retrofit service, repository, the my
 * bookings use case and the presenter, each built once per component.
 */
public final class TicketsComponentBuilder implements EventsComponent {

    /**
     * Only the presenter provider is kept as a field; the other providers stay reachable through
     * the anonymous classes that capture them.
     */
    private Provider<MyTicketsPresenter> presenterProvider;

    private TicketsComponentBuilder(final EventsModule module, final AppComponent appComponent) {
        final Provider<EventsRetrofitService> serviceProvider = DoubleCheck.provider(new Provider<EventsRetrofitService>() {
            @Override
            public EventsRetrofitService get() {
                // checkNotNull turns a null from the AppComponent or the module into a
                // NullPointerException with this message, thrown at the first get().
                Retrofit retrofit = Preconditions.checkNotNull(appComponent.eventsApiRetrofit(), "Cannot return null from a non-@Nullable component method");
                return Preconditions.checkNotNull(module.provideEventsRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        final Provider<EventsRepository> repositoryProvider = DoubleCheck.provider(new Provider<EventsRepository>() {
            @Override
            public EventsRepository get() {
                Converter<ResponseBody, ApiErrorResponse> converter = Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
                // serviceProvider.get() returns the cached service, so the repository uses the one
                // service built for this component.
                return Preconditions.checkNotNull(module.provideEventsRepository(serviceProvider.get(), converter), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        final Provider<GetMyBookingsUseCase> useCaseProvider = DoubleCheck.provider(new Provider<GetMyBookingsUseCase>() {
            @Override
            public GetMyBookingsUseCase get() {
                return Preconditions.checkNotNull(module.provideGetMyBookingsUseCase(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        // DoubleCheck caches the first result, so every fragment injected by this component
        // receives the same presenter.
        this.presenterProvider = DoubleCheck.provider(new Provider<MyTicketsPresenter>() {
            @Override
            public MyTicketsPresenter get() {
                return Preconditions.checkNotNull(module.provideMyBookingsPresenter(useCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public MyTicketsFragment inject(MyTicketsFragment fragment) {
        ServiceMembersInjector.injectPresenter(fragment, presenterProvider.get());
        return fragment;
    }

    public static final class Builder {
        private EventsModule eventsModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder eventsModule(EventsModule eventsModule) {
            // A null argument fails at this setter with NullPointerException, so build() can only
            // see an unset module, never a null passed in.
            this.eventsModule = Preconditions.checkNotNull(eventsModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public EventsComponent build() {
            if (eventsModule == null) {
                eventsModule = new EventsModule();
            }
            // Throws IllegalStateException naming AppComponent when appComponent(...) was never
            // called, before any provider is created.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new TicketsComponentBuilder(eventsModule, appComponent);
        }
    }
}
