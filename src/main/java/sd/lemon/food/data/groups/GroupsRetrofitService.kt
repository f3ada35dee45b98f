/*
 * Declares the two group endpoints. Each returns the full Retrofit Response, so HTTP error
 * statuses arrive as emitted values rather than stream errors, and latitude and longitude always
 * travel as query parameters.
 */
package sd.lemon.food.data.groups

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable
import sd.lemon.food.domain.groups.model.Group

interface GroupsRetrofitService {

    @GET("v1/groups/{group_id}")
    fun getGroupById(
        @Path("group_id") groupId: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Observable<Response<Group>>

    @GET("v1/groups")
    fun getGroups(
        @Query("category_id") categoryId: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Observable<Response<List<Group>>>

}
