/*
 * Declares the Retrofit endpoints behind restaurant and item lookups. Each returns an Observable
 * of the raw Response, so the status and error body stay available to the caller. Items can be
 * fetched either for a whole restaurant or for one category of a restaurant with paging.
 */
package sd.lemon.food.data.restaurant;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import sd.lemon.food.domain.restaurant.model.Item;
import sd.lemon.food.domain.restaurant.model.MenuCategory;
import sd.lemon.food.domain.restaurant.model.Restaurant;

public interface RestaurantsRetrofitService {

    @GET("v1/items/find/{item_id}")
    Observable<Response<Item>> getItemById(@Path("item_id") String itemId);

    /**
     * Restaurant-only item list, with no category or paging parameters.
     */
    @GET("v1/items/{restaurant_id}")
    Observable<Response<List<Item>>> getItems(@Path("restaurant_id") String restaurantId);

    @GET("v1/restaurants/{restaurant_id}/categories/{category_id}/items")
    Observable<Response<List<Item>>> getItems(@Path("restaurant_id") String restaurantId,
                                              @Path("category_id") Integer categoryId,
                                              @Query("page_size") Integer pageSize,
                                              @Query("page_number") Integer pageNumber);

    @GET("v1/restaurants/{restaurant_id}/categories")
    Observable<Response<List<MenuCategory>>> getMenuCategory(@Path("restaurant_id") String restaurantId);

    @GET("v1/restaurants/{restaurant_id}")
    Observable<Response<Restaurant>> getRestaurantById(@Path("restaurant_id") String restaurantId);

    @GET("v1/restaurants")
    Observable<Response<List<Restaurant>>> getRestaurants(@Query("latitude") Double latitude,
                                                          @Query("longitude") Double longitude,
                                                          @Query("status_id") Integer statusId,
                                                          @Query("category_id") String categoryId,
                                                          @Query("page_size") Integer pageSize,
                                                          @Query("page_number") Integer pageNumber,
                                                          @Query("search") String searchName);
}
