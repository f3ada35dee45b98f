/*
 * Serves restaurant, menu-category and item lookups over HTTP. Each method maps its use-case
 * request onto a RestaurantsRetrofitService call and routes stream errors through
 * ThrowableObservableFunc1. It then flatMaps the Response through a ResponseObservableFunc1 built
 * with the shared error converter. Only getItems has a choice to make: it picks one of two
 * endpoints depending on whether the request carries a category id.
 */
package sd.lemon.food.data.restaurant;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

import rx.Observable;

import sd.lemon.data.commons.ResponseObservableFunc1;
import sd.lemon.data.commons.ThrowableObservableFunc1;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.domain.restaurant.GetItemByIdUseCase;
import sd.lemon.food.domain.restaurant.GetItemsUseCase;
import sd.lemon.food.domain.restaurant.GetMenuCategoriesUseCase;
import sd.lemon.food.domain.restaurant.GetRestaurantByIdUseCase;
import sd.lemon.food.domain.restaurant.GetRestaurantsUseCase;
import sd.lemon.food.domain.restaurant.RestaurantsRepository;
import sd.lemon.food.domain.restaurant.model.Item;
import sd.lemon.food.domain.restaurant.model.MenuCategory;
import sd.lemon.food.domain.restaurant.model.Restaurant;

public class RestaurantsApiImpl implements RestaurantsRepository {
    private static final String TAG = "RestaurantsApiImpl";
    private final RestaurantsRetrofitService mService;
    private Converter<ResponseBody, ApiErrorResponse> errorConverter;

    public RestaurantsApiImpl(RestaurantsRetrofitService service,
                              Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        this.mService = service;
        this.errorConverter = errorConverter;
    }

    @Override
    public Observable<Item> getItemById(GetItemByIdUseCase.Request request) {
        // The item id becomes the item_id path segment, so the request goes to
        // v1/items/find/{item_id}.
        return mService.getItemById(request.getItemId())
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<Item>(errorConverter));
    }

    @Override
    public Observable<List<MenuCategory>> getMenuCategory(GetMenuCategoriesUseCase.Request request) {
        // The restaurant id fills the path of v1/restaurants/{restaurant_id}/categories.
        return mService.getMenuCategory(request.getRestaurantId())
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<List<MenuCategory>>(errorConverter));
    }

    @Override
    public Observable<Restaurant> getRestaurantById(GetRestaurantByIdUseCase.Request request) {
        return mService.getRestaurantById(request.getRestaurantId())
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<Restaurant>(errorConverter));
    }

    @Override
    public Observable<List<Restaurant>> getRestaurants(GetRestaurantsUseCase.Request request) {
        // These arguments are positional and must follow the service signature: latitude,
        // longitude, status id, category id, page size, page index, then name. The page index is
        // sent as the page_number query and the name as search.
        return mService.getRestaurants(request.getLatitude(),
                request.getLongitude(),
                request.getStatusId(),
                request.getCategoryId(),
                request.getPageSize(),
                request.getPageIndex(),
                request.getName())
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<List<Restaurant>>(errorConverter));
    }

    @Override
    public Observable<List<Item>> getItems(GetItemsUseCase.Request request) {
        // A non-null category id selects the paged category endpoint. A null category id falls
        // back to the restaurant-only endpoint, which takes no paging, so page size and index are
        // dropped. For example, restaurant "7" with category 3 requests
        // v1/restaurants/7/categories/3/items, while a null category requests v1/items/7.
        Observable<Response<List<Item>>> response = (request.getCategoryId() != null) ?
                mService.getItems(request.getRestaurantId(), request.getCategoryId(),
                        request.getPageSize(), request.getPageIndex()) :
                mService.getItems(request.getRestaurantId());

        // Both branches share the same error handling and response unwrapping, so the choice above
        // affects only which URL is requested.
        return response
                .onErrorResumeNext(new ThrowableObservableFunc1<>())
                .flatMap(new ResponseObservableFunc1<List<Item>>(errorConverter));
    }
}
