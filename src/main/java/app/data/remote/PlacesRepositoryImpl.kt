/*
 * Implements the places repository by forwarding each request to PlacesRetrofitService. Methods
 * returning Single hand back the service's Single unchanged. Methods returning Observable run
 * through onErrorResumeNext(ThrowableObservableFunc1) and then
 * flatMap(ResponseObservableFunc1(errorConverter)). Comment-writing calls first turn the request
 * into multipart parts with one of the body mappers. Replies and new reviews both post to the
 * service's addComment and differ only in the parts they carry.
 */
package app.data.remote

import app.comment.model.Comment
import app.comment.model.FavoritePlace
import app.comment.model.Group2
import app.comment.model.Place2
import app.comment.model.PlaceImage
import app.comment.model.ReportReviewResponse
import sd.lemon.data.commons.ResponseObservableFunc1
import sd.lemon.data.commons.ThrowableObservableFunc1
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.place.Place
import sd.lemon.domain.user.model.User
import sd.lemon.places.data.PlacesRetrofitService
import sd.lemon.places.domain.model.Amenity
import app.place.remote.AddCommentUseCase
import app.place.remote.AmenityListUseCase
import app.place.remote.AmenityPlacesUseCase
import app.place.remote.CommentPageUseCase
import app.place.remote.DeleteCommentSource
import app.place.remote.EditCommentUseCase
import app.place.remote.GroupMembersUseCase
import app.place.remote.HideCommentSource
import app.place.remote.NearbyPlacesUseCase
import app.place.remote.PlaceCommentsUseCase
import app.place.remote.PlaceHideSource
import app.place.remote.PlaceLocationUseCase
import app.place.remote.PlaceRemovalSource
import app.place.remote.PlaceRepository2
import app.place.remote.PlaceSearchSource
import app.place.remote.RemoveCommentSource
import app.place.remote.ReportCommentUseCase
import app.place.remote.ReviewListUseCase
import app.place.remote.TagListUseCase
import app.place.remote.UpdateCommentUseCase
import app.place.remote.UserCommentsUseCase
import app.place.remote.UserFollowersUseCase
import app.place.remote.UserProfileUseCase
import retrofit2.Converter
import okhttp3.ResponseBody
import rx.Observable
import rx.Single

/**
 * The service and errorConverter are the only state. errorConverter is used solely by the
 * Observable chains, never by the Single methods.
 */
class PlacesRepositoryImpl(private val service: PlacesRetrofitService,
                           private val errorConverter: Converter<ResponseBody, ApiErrorResponse>)
    : PlaceRepository2 {

    /**
     * Returned without the error-mapping chain, so a failure reaches the subscriber as whatever
     * error the service's Single emits. Only commentId is read from the request.
     */
    override fun unlikeComment(request: DeleteCommentSource.DeleteCommentRequest): Single<Void> {
        return service.unlikeComment(request.commentId)
    }

    /**
     * Only placeId is sent, and the Single gets no error mapping.
     */
    override fun removePlaceFromFavoritePlaces(request: PlaceHideSource.PlaceHideRequest): Single<Void> {
        return service.removePlaceFromFavoritePlaces(request.placeId)
    }


    /**
     * The service takes userId, pageIndex, pageSize in that order.
     */
    override fun getUserComments(request: UserCommentsUseCase.UserCommentsRequest): Observable<List<Comment>> {
        return service.getUserComments(request.userId, request.pageIndex, request.pageSize)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    override fun getNearbyComments(request: NearbyPlacesUseCase.NearbyPlacesRequest): Observable<List<Comment>> {
        // The service method here is getLatestNearbyReviews, and it takes pageSize before
        // pageIndex, then latitude, longitude and amenityIds.
        return service.getLatestNearbyReviews(request.pageSize, request.pageIndex,
                request.latitude, request.longitude, request.amenityIds)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    override fun getGroups(request: TagListUseCase.TagListRequest): Observable<List<Group2>> {
        // pageIndex comes before pageSize in this call.
        return service.getGroups(request.pageIndex, request.pageSize)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    override fun searchPlaces(request: PlaceSearchSource.PlaceSearchRequest): Single<List<Place>> {
        // Only the query text is sent, and unlike the other list lookups the Single is returned
        // without error mapping.
        return service.findPlaces(request.query)
    }

    override fun getNearbyPlaces(request: AmenityPlacesUseCase.AmenityPlacesRequest, pageIndex: Int?, pageSize: Int?): Observable<List<Place2>> {
        // pageIndex and pageSize arrive as separate nullable parameters, not from the request.
        // They are forwarded unchanged, nulls included, ahead of the whole request object.
        return service.getNearbyPlaces(pageIndex, pageSize, request)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    override fun getPlaceComments(request: PlaceCommentsUseCase.PlaceCommentsRequest): Observable<List<Comment>> {
        return service.getPlaceComments(request.placeId, request.pageIndex, request.pageSize)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    override fun deleteComment(request: RemoveCommentSource.RemoveCommentRequest): Single<Void> {
        return service.deleteComment(request.commentId)
    }

    override fun getAmenities(request: AmenityListUseCase.AmenityListRequest): Observable<List<Amenity>> {
        // Nothing in the request is used, because the service call takes no arguments.
        return service.getAmenities()
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    override fun getUserProfile(request: UserProfileUseCase.UserProfileRequest): Observable<User> {
        // Maps getUserProfile onto the service's getUserDetails by userId.
        return service.getUserDetails(request.userId)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    override fun editComment(request: EditCommentUseCase.EditCommentRequest): Observable<Comment> {
        // The multipart map is built as soon as editComment is called, before any subscription, so
        // File parts exist even if the Observable is never subscribed. commentId goes as a
        // separate argument, not inside the parts.
        val data = EditCommentBodyMapper.toMultipartBody(request)
        return service.editComment(request.commentId, data)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    override fun getUserCommentsImages(request: UserFollowersUseCase.UserFollowersRequest): Observable<List<PlaceImage>> {
        // Only userId is read from the followers request.
        return service.getUserCommentsImages(request.userId)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    override fun addPlaceToFavoritePlaces(request: PlaceRemovalSource.PlaceRemovalRequest): Single<Void> {
        return service.addPlaceToFavoritePlaces(request.placeId)
    }

    override fun addReply(request: UpdateCommentUseCase.UpdateCommentRequest): Observable<Comment> {
        // What marks this post as a reply is the parent_comment_id part that AddReplyBodyMapper
        // adds. It carries no images or rating.
        val data = AddReplyBodyMapper.toMultipartBody(request)
        return service.addComment(data)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    override fun likeComment(request: HideCommentSource.HideCommentRequest): Single<Void> {
        return service.likeComment(request.commentId)
    }

    override fun getPlaceDetails(request: PlaceLocationUseCase.PlaceLocationRequest): Observable<Place2> {
        // placeId, latitude and longitude are passed in that order.
        return service.getPlaceDetails(request.placeId, request.latitude, request.longitude)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    override fun addComment(request: AddCommentUseCase.AddCommentRequest): Observable<Comment> {
        // AddReviewBodyMapper adds rating and local image files, with no parent_comment_id, to
        // parts posted through the same endpoint as replies.
        val data = AddReviewBodyMapper.toMultipartBody(request)
        return service.addComment(data)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    override fun reportComment(request: ReportCommentUseCase.ReportCommentRequest): Observable<ReportReviewResponse> {
        // The report request object is passed whole.
        return service.reportComment(request)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    override fun getFavoritePlaces(request: ReviewListUseCase.ReviewListRequest): Observable<List<FavoritePlace>> {
        // This request names its page field pageNumber, which is passed before pageSize.
        return service.getFavoritePlaces(request.pageNumber, request.pageSize)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    override fun getGroupMembers(request: GroupMembersUseCase.GroupMembersRequest): Observable<List<Place2>> {
        // groupId and the paging fields go both as separate arguments and inside the whole
        // request, which is passed last.
        return service.getGroupPlacesByGroupId(request.groupId, request.pageIndex, request.pageSize,
                request)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }

    override fun getCommentReplies(request: CommentPageUseCase.CommentPageRequest): Observable<List<Comment>> {
        // Replies are paged by commentId, with pageIndex before pageSize.
        return service.getCommentReplies(request.commentId, request.pageIndex, request.pageSize)
                .onErrorResumeNext(ThrowableObservableFunc1())
                .flatMap(ResponseObservableFunc1(errorConverter))
    }


}
