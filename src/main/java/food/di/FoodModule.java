/*
 * Supplies the items screen's objects from one fragment. The fragment itself serves as the view. A
 * Retrofit-created restaurant service and an error converter go into a repository, the repository
 * into a use case, and a presenter joins view, use case and session.
 */
package food.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.Session;
import sd.lemon.app.di.LemonFoodApi;
import sd.lemon.app.di.PerActivity;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.restaurant.RestaurantsApiImpl;
import sd.lemon.food.data.restaurant.RestaurantsRetrofitService;
import sd.lemon.food.domain.restaurant.GetItemsUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;
import sd.lemon.food.items.ItemsListFragment;
import sd.lemon.food.items.ItemsPresenter;
import sd.lemon.food.items.ItemsView;

public class FoodModule {

    /**
     * The fragment given at construction; provideView returns it unchanged, so a null here is
     * caught by the view factory's null check.
     */
    private ItemsListFragment fragment;

    public FoodModule(ItemsListFragment fragment) {
        this.fragment = fragment;
    }

    @PerActivity
    public RestaurantsRepository provideRepository(RestaurantsRetrofitService service, Converter<ResponseBody, ApiErrorResponse> converter) {
        // The converter is passed alongside the service, presumably so the repository can turn
        // error response bodies into ApiErrorResponse.
        return new RestaurantsApiImpl(service, converter);
    }

    @PerActivity
    public RestaurantsRetrofitService provideService(@LemonFoodApi Retrofit retrofit) {
        // Retrofit builds the implementation from the interface. The LemonFoodApi qualifier
        // selects which Retrofit binding arrives here, and the component supplies it from
        // AppComponent.foodApiRetrofit.
        return retrofit.create(RestaurantsRetrofitService.class);
    }

    @PerActivity
    public GetItemsUseCase provideGetItemsUseCase(RestaurantsRepository repository) {
        return new GetItemsUseCase(repository);
    }

    @PerActivity
    public ItemsPresenter provideItemsPresenter(ItemsView view, GetItemsUseCase getItemsUseCase,
                                         Session session) {
        return new ItemsPresenter(view, getItemsUseCase, session);
    }

    @PerActivity
    public ItemsView provideView() {
        return this.fragment;
    }
}
