/*
 * Declares the HTTP endpoints for places, comments, groups, amenities, users and favorites, and
 * Retrofit implements them at runtime. Calls returning an Observable of Response emit error
 * statuses as values to inspect. Calls returning a Single of the result type directly report a
 * non-2xx status as an error instead. Paged reads all use the same page_number and page_size query
 * pair, though the Kotlin parameter is named pageIndex in some methods and pageNumber in others.
 */
package sd.lemon.places.data

import app.comment.model.Comment
import app.comment.model.FavoritePlace
import app.comment.model.Group2
import app.comment.model.Place2
import app.comment.model.PlaceImage
import app.comment.model.ReportReviewResponse
import sd.lemon.domain.place.Place
import sd.lemon.domain.user.model.User
import sd.lemon.places.domain.model.Amenity
import app.place.remote.AmenityPlacesUseCase
import app.place.remote.CommentSource
import app.place.remote.EmptyUseCaseRequest
import app.place.remote.GroupMembersUseCase
import app.place.remote.ReportCommentUseCase
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable
import rx.Single

interface PlacesRetrofitService {

    @GET("v1/place_comments")
    fun getPlaceComments(@Query("place_id") placeId: String,
                         @Query("page_number") pageIndex: Int,
                         @Query("page_size") pageSize: Int
    ): Observable<Response<List<Comment>>>

    @GET("v1/places")
    fun getAllPlaces(
            @Query("page_number") pageIndex: Int,
            @Query("page_size") pageSize: Int,
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double
    ): Observable<Response<List<Place2>>>

    /**
     * This shares its path with getAllPlaces but uses POST and carries the amenity filter in the
     * body. The page values are nullable, and Retrofit leaves a null query parameter out of the
     * URL.
     */
    @POST("v1/places")
    fun getNearbyPlaces(
            @Query("page_number") pageIndex: Int?,
            @Query("page_size") pageSize: Int?,
            @Body request: AmenityPlacesUseCase.AmenityPlacesRequest
    ): Observable<Response<List<Place2>>>

    /**
     * Each map key becomes the name of one multipart part, and its RequestBody becomes that part's
     * content. JvmSuppressWildcards stops Kotlin from emitting a wildcard value type, which
     * Retrofit rejects for a PartMap.
     */
    @Multipart @POST("v1/place_comments") fun addComment(@PartMap bodyMap: Map<String, @JvmSuppressWildcards RequestBody>): Observable<Response<Comment>>

    /**
     * Uses the same part-map format as addComment, sent with PUT to the comment's own path.
     */
    @Multipart @PUT("v1/place_comments/{comment_id}") fun editComment(@Path("comment_id") commentId: Int,
                                                                      @PartMap bodyMap: Map<String, @JvmSuppressWildcards RequestBody>): Observable<Response<Comment>>

    @POST("v1/reports")
    fun reportComment(@Body request: ReportCommentUseCase.ReportCommentRequest): Observable<Response<ReportReviewResponse>>

    @GET("v1/dashboard/places/refresh_cache")
    fun refreshCache(): Single<Void>

    @GET("v1/places_amenities")
    fun getAmenities(): Observable<Response<List<Amenity>>>

    @PUT("v1/dashboard/places_amenities/refresh_cache")
    fun refreshAmenities(): Single<Void>

    @GET("v1/users/{user_id}")
    fun getUserDetails(@Path("user_id") id: String?): Observable<Response<User>>

    /**
     * A non-null amenityIds list is sent as one amenity_id parameter per element; for example, [3,
     * 7] adds amenity_id=3&amenity_id=7. A null list adds no amenity_id parameter at all.
     */
    @GET("v1/place_comments/get_latest/nearby")
    fun getLatestNearbyReviews(@Query("page_size") pageSize: Int,
                               @Query("page_number") pageNumber: Int,
                               @Query("latitude") lat: Double,
                               @Query("longitude") lng: Double,
                               @Query("amenity_id") amenityIds: List<Int>?):
            Observable<Response<List<Comment>>>

    /**
     * Null coordinates are left out of the query, so details can be requested without a location.
     */
    @GET("v1/places/{place_id}")
    fun getPlaceDetails(@Path("place_id") placeId: String,
                        @Query("latitude") lat: Double?,
                        @Query("longitude") lng: Double?
    ): Observable<Response<Place2>>

    /**
     * Sends the empty request object as the JSON body of a POST, with paging in the query string.
     */
    @POST("v1/group_places")
    fun getGroupPlaces(@Query("page_number") pageIndex: Int,
                       @Query("page_size") pageSize: Int,
                       @Body emptyUseCaseRequest: EmptyUseCaseRequest): Observable<Response<List<Group2>>>

    /**
     * As in getNearbyPlaces, null page values are omitted from the URL, while the body carries the
     * GroupMembersRequest.
     */
    @POST("v1/group_places/{group_id}")
    fun getGroupPlacesByGroupId(@Path("group_id") groupId: Int,
                                @Query("page_number") pageIndex: Int?,
                                @Query("page_size") pageSize: Int?,
                                @Body request: GroupMembersUseCase.GroupMembersRequest): Observable<Response<List<Place2>>>

    /**
     * This shares its path with editComment and deleteComment; only the HTTP method and the paging
     * parameters tell reading a comment's replies apart from those operations.
     */
    @GET("v1/place_comments/{comment_id}")
    fun getCommentReplies(@Path("comment_id") commentId: Int,
                          @Query("page_number") pageIndex: Int,
                          @Query("page_size") pageSize: Int): Observable<Response<List<Comment>>>
    @DELETE("v1/place_comments/{comment_id}")
    fun deleteComment(@Path("comment_id") commentId: Int): Single<Void>

    /**
     * The HTTP annotation with hasBody is needed because Retrofit's DELETE annotation cannot carry
     * a body, and this call sends a CommentSourceRequest with the delete.
     */
    @HTTP(method = "DELETE", path = "v1/place_comments/delete_comment_images/{comment_id}", hasBody = true)
    fun deleteCommentImages(@Path("comment_id") commentId: Int,
                            @Body request: CommentSource.CommentSourceRequest): Single<Void>


    /**
     * Liking and unliking share one path and differ only in POST versus DELETE.
     */
    @POST("v1/comments_likes/{comment_id}") fun likeComment(@Path("comment_id") commentId: Int): Single<Void>

    @DELETE("v1/comments_likes/{comment_id}")
    fun unlikeComment(@Path("comment_id") commentId: Int): Single<Void>

    /**
     * A null userId drops the user_id parameter from the URL.
     */
    @GET("v1/user_comments")
    fun getUserComments(@Query("user_id") userId: String?,
                        @Query("page_number") pageNumber: Int,
                        @Query("page_size") pageSize: Int): Observable<Response<List<Comment>>>

    @GET("v1/user_images/{user_id}")
    fun getUserCommentsImages(@Path("user_id") userId: String?): Observable<Response<List<PlaceImage>>>

    @GET("v1/groups")
    fun getGroups(@Query("page_number") pageIndex: Int,
                  @Query("page_size") pageSize: Int):
            Observable<Response<List<Group2>>>

    /**
     * Adding and removing a favorite share this path and differ only in POST versus DELETE.
     */
    @POST("v1/favorite_places/{place_id}")
    fun addPlaceToFavoritePlaces(@Path("place_id") placeId: String): Single<Void>

    @GET("v1/favorite_places")
    fun getFavoritePlaces(@Query("page_number") pageIndex: Int,
                          @Query("page_size") pageSize: Int): Observable<Response<List<FavoritePlace>>>

    /**
     * Unlike the other reads, this returns the decoded list directly in a Single, so an HTTP error
     * status fails the Single rather than arriving as a Response.
     */
    @GET("v1/places/search")
    fun findPlaces(@Query("keyword") keyword: String): Single<List<Place>>

    @DELETE("v1/favorite_places/{place_id}")
    fun removePlaceFromFavoritePlaces(@Path("place_id") placeId: String): Single<Void>

}
