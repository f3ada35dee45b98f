package app.lemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.comment.model.Comment;
import app.comment.model.FavoritePlace;
import app.comment.model.Place2;
import app.comment.model.PlaceImage;
import app.data.remote.PlacesRepositoryImpl;
import app.explore.ui.NearbyPlacesPresenter;
import app.explore.ui.NearbyPlacesView;
import app.place.remote.AddCommentUseCase;
import app.place.remote.AmenityListUseCase;
import app.place.remote.AmenityPlacesUseCase;
import app.place.remote.CommentPageUseCase;
import app.place.remote.CommentSource;
import app.place.remote.DeleteCommentSource;
import app.place.remote.EditCommentUseCase;
import app.place.remote.GroupMembersUseCase;
import app.place.remote.HideCommentSource;
import app.place.remote.NearbyPlacesUseCase;
import app.place.remote.PlaceCommentsUseCase;
import app.place.remote.PlaceLocationUseCase;
import app.place.remote.PlaceRemovalSource;
import app.place.remote.PlaceRepository2;
import app.place.remote.PlaceSearchSource;
import app.place.remote.RemoveCommentSource;
import app.place.remote.ReportCommentUseCase;
import app.place.remote.ReviewListUseCase;
import app.place.remote.UpdateCommentUseCase;
import app.place.remote.UserCommentsUseCase;
import app.place.remote.UserFollowersUseCase;
import app.place.remote.UserProfileUseCase;
import backend.LemonBackend;
import comment.CommentPresenter;
import comment.CommentView;
import comments.ui.CommentRepliesPresenter;
import comments.ui.CommentRepliesView;
import favoriteplaces2.FindPlacesPresenter;
import favoriteplaces2.FindPlacesView;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.domain.place.Place;
import sd.lemon.domain.user.model.User;
import sd.lemon.places.data.PlacesRetrofitService;
import sd.lemon.places.domain.model.Amenity;

/** Jobs 25-30: nearby reviews, groups/filters/search, a place's page, reviews and replies, a user's profile. */
@RunWith(RobolectricTestRunner.class)
public class PlacesJobsTest {

    private LemonBackend backend;
    private LemonApp app;
    private PlaceRepository2 places;

    @Before
    public void setUp() throws Exception {
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        app = (LemonApp) RuntimeEnvironment.getApplication();
        AppComponent c = app.getAppComponent();
        places = new PlacesRepositoryImpl(c.placesApiRetrofit().create(PlacesRetrofitService.class), c.responseBodyConverter());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void exploreNearbyPlacesAndLatestReviewsThenFilterByAmenity() {
        PlacesTestSupport.logIn(backend, app, "+249912000025");
        PlacesTestSupport.Calls view = new PlacesTestSupport.Calls();
        NearbyPlacesPresenter presenter = new NearbyPlacesPresenter(new AmenityPlacesUseCase(places), new AmenityListUseCase(places),
                new NearbyPlacesUseCase(places), new HideCommentSource(places), new DeleteCommentSource(places),
                new RemoveCommentSource(places), new ReportCommentUseCase(places));
        presenter.attachView(PlacesTestSupport.view(NearbyPlacesView.class, view));
        presenter.updateLastKnownLocation(15.5890, 32.5350);
        presenter.loadAmenities();
        presenter.refreshAll();
        assertEquals(3, ((List<Amenity>) view.await("showAmenities")[1]).size());
        List<Place2> near = (List<Place2>) view.await("showPlaces")[1];
        assertEquals("Ozone Cafe", near.get(0).getName());
        assertEquals(5f, near.get(0).getAvgRating(), 0f);
        List<Comment> reviews = (List<Comment>) view.await("showReviews")[1];
        assertEquals(2, reviews.size());
        assertEquals("Papa Costa", reviews.get(0).getPlace().getName());

        presenter.likeComment(reviews.get(0));
        presenter.reportComment(reviews.get(0).getCommentId());
        view.clear();
        presenter.setFilters(null, 3);
        List<Place2> sweets = (List<Place2>) view.await("showPlaces")[1];
        assertEquals(1, sweets.size());
        assertEquals("Sweet Corner", sweets.get(0).getName());
        assertEquals(1, backend.state.getAsJsonArray("comment_likes").size());
        assertEquals(1, backend.state.getAsJsonArray("comment_reports").size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void browseAGroupAndSearchPlacesByName() {
        List<Place2> group = places.getGroupMembers(new GroupMembersUseCase.GroupMembersRequest(1, 15.64, 32.48, null, null))
                .toBlocking().first();
        assertEquals("Sweet Corner", group.get(0).getName());
        assertEquals(3, group.size());

        PlacesTestSupport.Calls view = new PlacesTestSupport.Calls();
        FindPlacesPresenter search = new FindPlacesPresenter(new PlaceSearchSource(places));
        search.attachView(PlacesTestSupport.view(FindPlacesView.class, view));
        search.searchPlaces("costa");
        List<Place> found = (List<Place>) view.await("showPlaces")[1];
        assertEquals(1, found.size());
        assertEquals(102L, found.get(0).getOsmId());
    }

    @Test
    public void aPlacePageItsReviewsAndFavourite() {
        String user = PlacesTestSupport.logIn(backend, app, "+249912000027");
        Place2 place = places.getPlaceLocation(new PlaceLocationUseCase.PlaceLocationRequest("101", null, null)).toBlocking().first();
        assertEquals("+249155000101", place.getPhone());
        assertFalse(place.isFavorite());
        assertEquals(1, place.getPlaceImages().size());
        assertEquals("Great coffee and quiet", places.getPlaceComments(new PlaceCommentsUseCase.PlaceCommentsRequest("101", 0, 10))
                .toBlocking().first().get(0).getComment());

        places.removePlace(new PlaceRemovalSource.PlaceRemovalRequest("101")).toBlocking().value();
        assertTrue(places.getPlaceLocation(new PlaceLocationUseCase.PlaceLocationRequest("101", null, null)).toBlocking().first().isFavorite());
        // job 30: the favourites and the profile that counts them
        List<FavoritePlace> favourites = places.getReviews(new ReviewListUseCase.ReviewListRequest(0, 10)).toBlocking().first();
        assertEquals("101", favourites.get(0).getPlaceId());
        assertEquals(1, places.getUserProfile(new UserProfileUseCase.UserProfileRequest(user)).toBlocking().first().getTotalFavoritePlaces().intValue());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void writeAndEditAReviewWithPhotosThenReplyAndSeeTheAuthorsProfile() throws Exception {
        String user = PlacesTestSupport.logIn(backend, app, "+249912000028");
        File photo = File.createTempFile("terrace", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        PlacesTestSupport.Calls view = new PlacesTestSupport.Calls();
        CommentPresenter presenter = new CommentPresenter(new AddCommentUseCase(places), new EditCommentUseCase(places), new CommentSource(places));
        presenter.attachView(PlacesTestSupport.view(CommentView.class, view));
        presenter.addComment("Nice terrace", 4, "103", Collections.singletonList(photo.getPath()));
        Comment added = (Comment) view.await("onCommentAdded")[1];
        assertEquals(4, added.getRating());
        assertEquals(1, added.getPlaceImages().size());
        assertTrue(added.getPlaceImages().get(0).getImage().endsWith(photo.getName()));

        int imageId = added.getPlaceImages().get(0).getImageId();
        presenter.editComment(added.getCommentId(), "Nice terrace, good juice", 2, "103", null, null, Collections.singletonList(imageId));
        Comment edited = (Comment) view.await("onCommentEdited")[1];
        assertEquals("Nice terrace, good juice", edited.getComment());
        assertEquals(2, edited.getRating());
        assertTrue(edited.getPlaceImages().isEmpty());

        // job 29: replies to the review
        PlacesTestSupport.Calls replies = new PlacesTestSupport.Calls();
        CommentRepliesPresenter thread = new CommentRepliesPresenter(new UpdateCommentUseCase(places), new HideCommentSource(places),
                new DeleteCommentSource(places), new CommentPageUseCase(places), new EditCommentUseCase(places),
                new RemoveCommentSource(places), new ReportCommentUseCase(places));
        thread.attachView(PlacesTestSupport.view(CommentRepliesView.class, replies));
        thread.setReplyTarget(added.getCommentId(), "103");
        thread.addReply("Thanks for the tip", null, user, "103", added.getCommentId(), null);
        assertEquals(added.getCommentId(), (int) ((Comment) replies.await("showNewReply")[1]).getParentCommentId());
        thread.reloadFirstPage();
        List<Comment> first = (List<Comment>) replies.await("showFirstReplies")[1];
        assertEquals("Thanks for the tip", first.get(0).getComment());

        // job 30: the author's profile, reviews and photos
        User author = places.getUserProfile(new UserProfileUseCase.UserProfileRequest(user)).toBlocking().first();
        assertEquals(1, author.getTotalReviews().intValue());
        List<Comment> own = places.getUserComments(new UserCommentsUseCase.UserCommentsRequest(user, 0, 10)).toBlocking().first();
        assertEquals(1, own.size());
        List<PlaceImage> photos = places.getUserFollowers(new UserFollowersUseCase.UserFollowersRequest("pu-1")).toBlocking().first();
        assertEquals("Ozone Cafe", photos.get(0).getPlace().getName());
    }

    @Test
    public void reviewRulesAreKept() throws Exception {
        // not logged in
        PlacesTestSupport.Calls view = new PlacesTestSupport.Calls();
        CommentPresenter presenter = new CommentPresenter(new AddCommentUseCase(places), new EditCommentUseCase(places), new CommentSource(places));
        presenter.attachView(PlacesTestSupport.view(CommentView.class, view));
        presenter.addComment("Fine", 3, "101", null);
        view.await("onUnauthorized");

        // a rating is needed, and only the author edits a review
        PlacesTestSupport.logIn(backend, app, "+249912000029");
        view.clear();
        presenter.addComment("No stars", null, "101", null);
        assertEquals("Rating must be from 1 to 5", view.await("showErrorMessage")[1]);
        view.clear();
        presenter.editComment(1, "Mine now", 1, "101", null, null, new ArrayList<>());
        assertEquals("Only the author can edit this review", view.await("showErrorMessage")[1]);
        assertNull(view.last("onCommentEdited"));
    }
}
