/*
 * Declares every remote operation that the use cases and sources in this package call, and each
 * one takes its caller's nested request type. Reads return Observables of Comment, Place2, Group2,
 * FavoritePlace, Amenity, PlaceImage or User. The like, unlike, delete and favorite actions return
 * Single<Void>. searchPlaces returns a Single of the domain Place, and reportComment returns an
 * Observable of ReportReviewResponse. Each method's signature names a request class from another
 * file, so renaming or moving one of those classes means changing this interface too.
 */
package app.place.remote

import app.comment.model.Comment
import app.comment.model.FavoritePlace
import app.comment.model.Group2
import app.comment.model.Place2
import app.comment.model.PlaceImage
import app.comment.model.ReportReviewResponse
import rx.Observable
import rx.Single
import sd.lemon.domain.place.Place
import sd.lemon.domain.user.model.User
import sd.lemon.places.domain.model.Amenity

interface PlaceRepository2 {

    fun getNearbyComments(request: NearbyPlacesUseCase.NearbyPlacesRequest): Observable<List<Comment>>

    /**
     * Takes TagListUseCase's request, which holds only page values.
     */
    fun getGroups(request: TagListUseCase.TagListRequest): Observable<List<Group2>>

    /**
     * Takes ReviewListUseCase's request, which carries only the page number and size.
     */
    fun getFavoritePlaces(request: ReviewListUseCase.ReviewListRequest): Observable<List<FavoritePlace>>

    fun getAmenities(request: AmenityListUseCase.AmenityListRequest): Observable<List<Amenity>>

    /**
     * Takes the page values as separate nullable arguments in addition to the request, which also
     * carries them.
     */
    fun getNearbyPlaces(request: AmenityPlacesUseCase.AmenityPlacesRequest, pageIndex: Int?, pageSize: Int?): Observable<List<Place2>>

    fun getGroupMembers(request: GroupMembersUseCase.GroupMembersRequest): Observable<List<Place2>>

    fun getPlaceDetails(request: PlaceLocationUseCase.PlaceLocationRequest): Observable<Place2>

    fun getCommentReplies(request: CommentPageUseCase.CommentPageRequest): Observable<List<Comment>>

    fun getPlaceComments(request: PlaceCommentsUseCase.PlaceCommentsRequest): Observable<List<Comment>>

    fun getUserComments(request: UserCommentsUseCase.UserCommentsRequest): Observable<List<Comment>>

    /**
     * Takes UserFollowersUseCase's request, which holds only a nullable user id.
     */
    fun getUserCommentsImages(request: UserFollowersUseCase.UserFollowersRequest): Observable<List<PlaceImage>>

    fun getUserProfile(request: UserProfileUseCase.UserProfileRequest): Observable<User>

    /**
     * Returns a Single of the domain Place type, while the other place queries return Observables
     * of Place2.
     */
    fun searchPlaces(request: PlaceSearchSource.PlaceSearchRequest): Single<List<Place>>

    fun addComment(request: AddCommentUseCase.AddCommentRequest): Observable<Comment>

    /**
     * Takes UpdateCommentUseCase's request, which carries the parent comment id for the reply.
     */
    fun addReply(request: UpdateCommentUseCase.UpdateCommentRequest): Observable<Comment>

    fun editComment(request: EditCommentUseCase.EditCommentRequest): Observable<Comment>

    /**
     * Takes DeleteCommentSource's request, so the argument type alone decides whether a comment id
     * goes here or to deleteComment.
     */
    fun unlikeComment(request: DeleteCommentSource.DeleteCommentRequest): Single<Void>

    fun deleteComment(request: RemoveCommentSource.RemoveCommentRequest): Single<Void>

    /**
     * Takes PlaceRemovalSource's request, while removePlaceFromFavoritePlaces takes
     * PlaceHideSource's request of the same shape.
     */
    fun addPlaceToFavoritePlaces(request: PlaceRemovalSource.PlaceRemovalRequest): Single<Void>

    /**
     * Takes HideCommentSource's request.
     */
    fun likeComment(request: HideCommentSource.HideCommentRequest): Single<Void>

    fun removePlaceFromFavoritePlaces(request: PlaceHideSource.PlaceHideRequest): Single<Void>

    fun reportComment(request: ReportCommentUseCase.ReportCommentRequest): Observable<ReportReviewResponse>
}
