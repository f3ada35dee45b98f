/*
 * Builds the booking screen's objects from parameters alone. The fragment doubles as the view,
 * each use case wraps a repository, and each repository pairs a Retrofit service with an
 * error-body converter. No method looks anything up itself, so a caller such as
 * DaggerBookComponent decides the order and feeds one method's result into the next.
 */
package lemon.book.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.LemonTaxiApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.data.order.OrdersApiImpl;
import sd.lemon.data.order.OrdersRetrofitService;
import sd.lemon.data.promocode.PromoCodesApiImpl;
import sd.lemon.data.promocode.PromoCodesRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.order.CheckOrderUseCase;
import sd.lemon.domain.order.OrdersRepository;
import sd.lemon.domain.promocode.CheckPromoCodeUseCase;
import sd.lemon.domain.promocode.PromoCodesRepository;
import lemon.taxi.book.BookFragment;
import lemon.taxi.book.BookPresenter;
import lemon.taxi.book.BookView;

public class BookModule {

    /**
     * Handed out unchanged by provideView and never checked here, so a null fragment only surfaces
     * when ViewFactory's null check throws.
     */
    private BookFragment fragment;

    public BookModule(BookFragment fragment) {

        this.fragment = fragment;
    }

    /**
     * The presenter gets the same fragment as its view, so the presenter and the fragment it is
     * later injected into refer to each other.
     */
    @PerActivity
    public BookPresenter providePresenter(
            BookView bookView,
            CheckOrderUseCase useCase,
            CheckPromoCodeUseCase promoUseCase,
            Session session) {

        return new BookPresenter(bookView, useCase, promoUseCase, session);
    }

    @PerActivity
    public BookView provideView() {
        return fragment;
    }

    @PerActivity
    public CheckOrderUseCase provideCheckOrderUseCase(OrdersRepository ordersRepository) {
        return new CheckOrderUseCase(ordersRepository);
    }

    @PerActivity
    public CheckPromoCodeUseCase provideCheckPromoCodeUseCase(PromoCodesRepository promoCodesRepository) {
        return new CheckPromoCodeUseCase(promoCodesRepository);
    }

    /**
     * Both repositories take this converter type, which turns a ResponseBody into an
     * ApiErrorResponse.
     */
    @PerActivity
    public OrdersRepository provideOrdersRepository(
            OrdersRetrofitService retrofitService,
            Converter<ResponseBody, ApiErrorResponse> converter) {
        OrdersApiImpl apiImpl = new OrdersApiImpl(retrofitService, converter);

        return apiImpl;
    }

    /**
     * Retrofit.create builds a proxy implementing the service interface on the Retrofit marked
     * LemonTaxiApi; the promo-code service below uses the same Retrofit.
     */
    @PerActivity
    public OrdersRetrofitService provideOrdersRetrofitService(@LemonTaxiApi Retrofit retrofit) {
        return retrofit.create(OrdersRetrofitService.class);
    }

    @PerActivity
    public PromoCodesRepository providePromoCodesRepository(
            PromoCodesRetrofitService promoCodesRetrofitService,
            Converter<ResponseBody, ApiErrorResponse> converter) {

        return new PromoCodesApiImpl(promoCodesRetrofitService, converter);
    }

    @PerActivity
    public PromoCodesRetrofitService providePromoCodesRetrofitService(@LemonTaxiApi Retrofit retrofit) {
        return retrofit.create(PromoCodesRetrofitService.class);
    }
}
