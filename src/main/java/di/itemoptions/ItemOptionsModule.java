/*
 * Holds one item options activity and supplies the per-screen pieces built around it. These are
 * the Retrofit service proxies, the repositories that wrap them with an error converter, the use
 * cases over those repositories, and the presenter that combines them with the cart manager and
 * session. Each method only constructs; caching and null checks are applied by the factories and
 * the component that call it.
 */
package di.itemoptions;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.LemonFoodApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.offers.OffersApiImpl;
import sd.lemon.food.data.offers.OffersRetrofitService;
import sd.lemon.food.data.restaurant.RestaurantsApiImpl;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.offers.GetOfferByIdUseCase;
import sd.lemon.food.domain.offers.OffersRepository;
import sd.lemon.food.domain.restaurant.GetItemByIdUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;
import sd.lemon.food.itemoptions.ItemOptionsActivity;
import sd.lemon.food.itemoptions.ItemOptionsPresenter;
import sd.lemon.food.itemoptions.ItemOptionsView;

import cart.CartManager;

public class ItemOptionsModule {
  /**
   * The activity also serves as the screen's view; it is assigned only in the constructor.
   */
  private ItemOptionsActivity activity;

  public ItemOptionsModule(ItemOptionsActivity activity) {
    this.activity = activity;
  }

  @PerActivity
  public GetItemByIdUseCase provideGetItemByIdUseCase(RestaurantsRepository restaurantsRepository) {
    return new GetItemByIdUseCase(restaurantsRepository);
  }

  @PerActivity
  public GetOfferByIdUseCase provideGetOfferByIdUseCase(OffersRepository offersRepository) {
    return new GetOfferByIdUseCase(offersRepository);
  }

  @PerActivity
  public OffersRepository provideOffersRepository(OffersRetrofitService offersRetrofitService, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
    return new OffersApiImpl(offersRetrofitService, errorConverter);
  }

  @PerActivity
  public OffersRetrofitService provideOffersRetrofitService(@LemonFoodApi Retrofit retrofit) {
    // Retrofit.create builds a new interface proxy on each call, so reuse relies on the caller
    // caching the result.
    return retrofit.create(OffersRetrofitService.class);
  }

  @PerActivity
  public ItemOptionsPresenter provideItemOptions(ItemOptionsView itemOptionsView, CartManager cartManager, GetItemByIdUseCase getItemByIdUseCase, Session session, GetOfferByIdUseCase offerById) {
    return new ItemOptionsPresenter(itemOptionsView, cartManager, getItemByIdUseCase, session, offerById);
  }

  @PerActivity
  public RestaurantsRepository provideRestaurantsRepository(RestaurantsRetrofitService restaurantsRetrofitService, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
    return new RestaurantsApiImpl(restaurantsRetrofitService, errorConverter);
  }

  @PerActivity
  public RestaurantsRetrofitService provideRestaurantsRetrofitService(@LemonFoodApi Retrofit retrofit) {
    return retrofit.create(RestaurantsRetrofitService.class);
  }

  @PerActivity
  public ItemOptionsView provideItemOptionsView() {
    // Returns the activity from the constructor, so a module built with null makes view injection
    // fail in ItemOptionsViewFactory.
    return activity;
  }
}
