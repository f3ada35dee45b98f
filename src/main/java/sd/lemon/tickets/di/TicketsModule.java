/*
 * Builds the ticket feature's network objects: three Retrofit service interfaces and a repository
 * that combines them. Each interface comes from the Retrofit instance chosen by its qualifier, so
 * delivery categories, taxi categories and tickets can each use a different API base. The
 * repository method needs the other three results plus an error-body converter. The factory
 * classes in this package call these methods.
 */
package sd.lemon.tickets.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.LemonFoodApi;
import sd.lemon.app.di.LemonTaxiApi;
import sd.lemon.app.di.LemonTicketsApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.tickets.DeliveryTicketCategories;
import sd.lemon.tickets.TaxiTicketCategories;
import sd.lemon.tickets.TicketsApiImpl;
import sd.lemon.tickets.TicketsRepository;
import sd.lemon.tickets.TicketsRetrofitService;

public class TicketsModule {

    /**
     * Uses the food-API Retrofit instance, so delivery categories are requested from that base and
     * not from the tickets base.
     */
    @PerActivity
    public DeliveryTicketCategories provideDeliveryTicketCategories(@LemonFoodApi Retrofit retrofit) {
        return retrofit.create(DeliveryTicketCategories.class);
    }

    @PerActivity
    public TaxiTicketCategories provideTaxiTicketCategories(@LemonTaxiApi Retrofit retrofit) {
        return retrofit.create(TaxiTicketCategories.class);
    }

    /**
     * The two category services and the ticket service come from three different Retrofit
     * instances. TicketsApiImpl receives all three along with the converter that parses error
     * bodies into ApiErrorResponse, and this method builds a new TicketsApiImpl on each call.
     */
    @PerActivity
    public TicketsRepository provideTicketsRepository(TicketsRetrofitService service,
                                               TaxiTicketCategories taxiTicketCategories,
                                               DeliveryTicketCategories deliveryTicketCategories,
                                               Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return new TicketsApiImpl(service, taxiTicketCategories, deliveryTicketCategories, errorConverter);
    }

    @PerActivity
    public TicketsRetrofitService provideTicketsRetrofitService(@LemonTicketsApi Retrofit retrofit) {
        return retrofit.create(TicketsRetrofitService.class);
    }
}
