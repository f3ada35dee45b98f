/*
 * Drives the places screens end to end against a LemonBackend served locally, whose JSON state the
 * tests both seed and inspect. setUp starts the backend from its seed and logs a user in through
 * the real OTP and login use cases, storing the token and user in the app's Session; tearDown
 * stops the backend. Each test builds activities with Robolectric, clicks views, and follows the
 * intents they start. Because replies arrive on other threads, the tests poll with await, which
 * idles the main looper between checks. The backend's state object is shared with the server's
 * threads, so direct writes to it are done under its lock.
 */
package app.lemon;

import static app.lemon.HomeJobsTest.idle;
import static app.lemon.InboxJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.canhub.cropper.CropImage;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.LemonBackend;
import comment.ReviewImageAdapter;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.appconfig.AppConfigService;
import sd.lemon.data.user.UsersApiImpl;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.user.LoginUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.UsersRepository;
import sd.lemon.domain.user.model.LoginResponse;
import sd.lemon.commons.widgets.StatefulRecyclerView;
import sd.lemon.places.filter.PlacesFiltersActivity;
import sd.lemon.places.list.PlacesListActivity;
import sd.lemon.places.mapview.PlacesMapActivity;
import sd.lemon.places.placedetails.FullImageActivity;
import sd.lemon.places.placedetails.PlaceDetailsActivity;
import sd.lemon.places.placedetails.addnewcomment.AddNewCommentActivity;
import sd.lemon.places.placedetails.replies.RepliesActivity;
import sd.lemon.places.placessearch.PlacesSearchActivity;
import sd.lemon.user.profile.ProfileActivity;
import sd.lemon.user.profile.userreviews.UserReviewsActivity;

/** The places jobs from their screens: the map, a group's list with filters and search, a place's page, reviews, replies, profiles. */
@RunWith(RobolectricTestRunner.class)
public class PlacesJobsTest {

    /**
     * A fresh backend is started for each test and stopped in tearDown, so state written by one
     * test does not reach the next.
     */
    private LemonBackend backend;
    private Context context;
    /**
     * The logged-in user's id, used to author reviews and favourites that the screens should treat
     * as the user's own.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        context = RuntimeEnvironment.getApplication();
        HomeJobsTest.resetLibraryState();
        // Places screens need a logged-in user: log in through the identity API, keep it in the Session
        AppComponent c = ((LemonApp) context).getAppComponent();
        // Clearing the session and the stored location keeps a user or position from an earlier
        // test out of this one.
        c.session().clear();
        c.session().setUserLocation(null);
        // The repository is built over the component's identity Retrofit service and body
        // converter, so the login travels the same HTTP path the app uses.
        UsersRepository users = new UsersApiImpl(c.identityApiRx1().create(UsersRetrofitService.class), c.responseBodyConverter());
        // Asking for an OTP makes the backend record a code under "otps", keyed by the mobile
        // number. The next line reads that code straight from the backend state, and
        // toBlocking().first() waits for each single reply.
        new OTPUseCase(users).execute(new OTPUseCase.Request(MOBILE, false)).toBlocking().first();
        String code = backend.state.getAsJsonObject("otps").get(MOBILE).getAsString();
        LoginResponse login = new LoginUseCase(users).execute(new LoginUseCase.Request(MOBILE, code)).toBlocking().first();
        // Storing the token and user makes later requests from the screens authenticated as this
        // user.
        c.session().setAccessToken(login.getAccessToken());
        c.session().setUser(login.getUser());
        userId = login.getUser().getUserId();
    }

    private static final String MOBILE = "+249912000026";

    /**
     * Polls the condition, checking it only after idling the main looper so callbacks posted by
     * network threads have run. If the condition is already true after the first idle, it returns
     * without sleeping. After 10 seconds it fails, naming what was awaited and the latest toast
     * text.
     */
    private static void await(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what + " (last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
            try {
                // The 20 ms pause gives the backend and network threads time between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked so callers need not declare it.
                throw new RuntimeException(e);
            }
        }
    }

    /** Lays the list out tall enough for all its rows; the first row holding a view with this id (and text). */
    static View rowWith(RecyclerView list, int id, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            View v = h == null ? null : h.itemView.findViewById(id);
            if (v != null && (text == null || (v instanceof TextView && ((TextView) v).getText().toString().contains(text)))) return h.itemView;
        }
        return null;
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static MaterialDialog latestDialog() {
        // The cast assumes the most recent dialog shown is a MaterialDialog; the null check gives
        // a readable failure when none has been shown.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    private static void confirm() {
        // Taps the positive action, then idles so the work the confirmation starts is under way
        // before the caller continues.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * A linear scan of the backend's comments; it returns null when no comment has the id.
     */
    private JsonObject comment(int id) {
        for (JsonElement e : backend.state.getAsJsonArray("place_comments")) {
            if (e.getAsJsonObject().get("comment_id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** A review by the logged-in user with one photo, kept in the backend as the API stores it. */
    private int myReview(int id, String placeId, String text) {
        // Builds the review in the backend's stored shape: rating 2, not deleted, with one photo
        // whose image id equals the comment id. The last digit of the created_at seconds is id %
        // 10, so ids 50 to 55 get increasing times 0 to 5, which orders them by age. The text is
        // pasted into the JSON unescaped, so it must contain no quotes or backslashes.
        JsonObject c = JsonParser.parseString("{\"comment_id\": " + id + ", \"place_id\": \"" + placeId + "\", \"user_id\": \"" + userId + "\","
                + " \"parent_comment_id\": null, \"comment\": \"" + text + "\", \"rating\": 2, \"created_at\": \"2026-12-03T10:00:0" + (id % 10) + "Z\","
                + " \"updated_at\": \"2026-12-03T10:00:00Z\", \"is_deleted\": false, \"place_images\": [{\"image_id\": " + id + ","
                + " \"image\": \"http://127.0.0.1:8089/places/api/uploads/" + id + "-hall.jpg\", \"created_at\": \"2026-12-03T10:00:00Z\"}]}").getAsJsonObject();
        // Locked because the server's threads read the same state.
        synchronized (backend.state) {
            backend.state.getAsJsonArray("place_comments").add(c);
        }
        return id;
    }

    /** The phone's position, as the platform gives it (location allowed and on, a GPS fix). */
    static void standAt(double latitude, double longitude) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((android.app.Application) context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = context.getSystemService(android.location.LocationManager.class);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
    }

    static RecyclerView list(View root, int id) {
        // The stateful widget wraps the actual RecyclerView, which is what rowWith needs.
        return ((StatefulRecyclerView) root.findViewById(id)).getRecyclerView();
    }

    static View pageOf(PlaceDetailsActivity page) {
        // The place page shows its content through the fragment in contentView; requireView throws
        // if that fragment has no view yet.
        Fragment f = page.getSupportFragmentManager().findFragmentById(R.id.contentView);
        return f.requireView();
    }

    /**
     * Opens a place by id and waits until its info row and a review row are shown. A null review
     * accepts any row holding a comment text.
     */
    private PlaceDetailsActivity openPlace(String placeId, String review) {
        PlaceDetailsActivity page = Robolectric.buildActivity(PlaceDetailsActivity.class,
                PlaceDetailsActivity.newIntentById(context, placeId)).setup().get();
        RecyclerView rows = list(pageOf(page), R.id.resourceIdStatefulRecyclerView);
        await("the place and its reviews", () -> rowWith(rows, R.id.placeNameTextView, null) != null
                && rowWith(rows, R.id.commentTextView, review) != null);
        return page;
    }

    // From home's places tile, the map around my position: nearby places as markers, the latest reviews (their
    // places' distances, their authors' profiles), an amenity filter, a place's summary
    @Test
    public void job25_nearbyPlacesAndLatestReviewsAreExploredOnTheMap() throws Exception {
        // The position is set before any screen opens, so the map centres on it, as the camera
        // check below confirms.
        standAt(15.64, 32.48);

        ServicePickerActivity home = Robolectric.buildActivity(ServicePickerActivity.class).setup().get();
        // Runs the config service that home started, so its work is done before the Places tile is
        // tapped.
        HomeJobsTest.runStartedService(AppConfigService.class);
        PlacesMapActivity explore = Robolectric.buildActivity(PlacesMapActivity.class, HomeJobsTest.tap(home, "Places")).setup().get();
        Fragment screen = explore.getSupportFragmentManager().findFragmentById(R.id.contentView);
        // The map arrives asynchronously; until it does, places() sees null and returns an empty
        // list, so the awaits below keep polling.
        GoogleMap[] map = mapOf(screen);
        await("the places around me", () -> places(map[0]).size() == 4);
        assertEquals(15.64, map[0].getCameraPosition().target.latitude, 1e-6);
        RecyclerView reviews = list(screen.requireView(), R.id.latestReviewsRecyclerView);
        await("the latest reviews", () -> rowWith(reviews, R.id.reviewTextView, "Great coffee and quiet") != null
                && rowWith(reviews, R.id.reviewTextView, "Good pizza") != null);
        View coffee = rowWith(reviews, R.id.reviewTextView, "Great coffee and quiet");
        assertEquals("8.18 km", text(coffee, R.id.distanceTextView));
        coffee.findViewById(R.id.userProfileImageView).performClick();
        // Tapping the review author's avatar opens that author's profile, passed by user id.
        assertEquals("pu-1", next(explore, ProfileActivity.class).getStringExtra("EXTRA_USER_ID"));

        ViewGroup chips = screen.requireView().findViewById(R.id.amenitiesChipGroup);
        await("the amenities", () -> chips.getChildCount() == 3);
        // Checking the chip with id 2 narrows the markers to a single place.
        chips.findViewById(2).performClick();
        await("the restaurants", () -> places(map[0]).size() == 1);
        Marker costa = places(map[0]).get(0);
        assertEquals("Papa Costa", ((app.comment.model.Place2) costa.getTag()).getName());

        // The marker's map position is projected to screen pixels. The touch lands 5 pixels above
        // it because, with the default bottom-centre anchor, a marker's icon is drawn above its
        // position.
        android.graphics.Point at = map[0].getProjection().toScreenLocation(costa.getPosition());
        View mapView = screen.getChildFragmentManager().findFragmentById(R.id.mapFragment).requireView();
        long t = android.os.SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at.x, at.y - 5, 0));
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, at.x, at.y - 5, 0));
        // Idling lets the marker-click handling fill the bottom sheet.
        idle();
        View summary = screen.requireView().findViewById(R.id.placeDetailsBottomSheet);
        assertEquals("Papa Costa", text(summary, R.id.placeNameTextView));
        // Tapping the summary opens the full place page, with the place passed as a serializable
        // extra.
        summary.performClick();
        assertEquals("102", ((app.comment.model.Place2) next(explore, PlaceDetailsActivity.class).getSerializableExtra("EXTRA_PLACE")).getPlaceId());
    }

    /** The map of a places map screen, once its fragment hands it over. */
    private static GoogleMap[] mapOf(Fragment screen) {
        // A one-element array lets the callback store the map while the caller keeps a handle that
        // is read later.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.mapFragment)).getMapAsync(m -> map[0] = m);
        return map;
    }

    /** The map's place markers (the stand-in map keeps its markers as the real one does; the user's dot is left out). */
    @SuppressWarnings("unchecked")
    private static java.util.List<Marker> places(GoogleMap map) {
        // The markers list is read from a private field by reflection. Only markers tagged with a
        // Place2 are kept, so other markers do not count. A missing field fails the test as an
        // AssertionError.
        java.util.List<Marker> out = new ArrayList<>();
        if (map == null) return out;
        try {
            java.lang.reflect.Field f = GoogleMap.class.getDeclaredField("markers");
            f.setAccessible(true);
            for (Marker m : (java.util.List<Marker>) f.get(map)) if (m.getTag() instanceof app.comment.model.Place2) out.add(m);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    // A group's places from the home card, then the list's filter and search actions
    @Test
    public void job26_aGroupsPlacesAreListedFilteredAndSearched() {
        // Opens the list for group id 2, titled "Coffee", which holds exactly one place.
        PlacesListActivity group = Robolectric.buildActivity(PlacesListActivity.class,
                PlacesListActivity.Companion.createIntent(context, 2, "Coffee")).setup().get();
        RecyclerView rows = list(group.getWindow().getDecorView(), R.id.statefulRecyclerView);
        await("the group's places", () -> rowWith(rows, R.id.placeNameTextView, "Ozone Cafe") != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        rowWith(rows, R.id.placeNameTextView, "Ozone Cafe").findViewById(R.id.parentView).performClick();
        assertEquals("101", ((app.comment.model.Place2) next(group, PlaceDetailsActivity.class).getSerializableExtra("EXTRA_PLACE")).getPlaceId());

        // filter: pick an amenity; the answer opens the places map with only its places
        shadowOf(group).clickMenuItem(R.id.action_places_filter);
        Intent asked = next(group, PlacesFiltersActivity.class);
        PlacesFiltersActivity filters = Robolectric.buildActivity(PlacesFiltersActivity.class, asked).setup().get();
        RecyclerView amenities = filters.findViewById(R.id.amenitiesRecyclerView);
        await("the amenities", () -> rowWith(amenities, R.id.placeCategoryTextView, "Restaurants") != null);
        rowWith(amenities, R.id.placeCategoryTextView, "Restaurants").findViewById(R.id.parentView).performClick();
        filters.findViewById(R.id.submitButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());
        shadowOf(group).receiveResult(asked, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        Intent filtered = next(group, PlacesMapActivity.class);
        // The list passes the picked amenity on as "Restaurant", a different string from the row
        // label "Restaurants".
        assertEquals(Collections.singletonList("Restaurant"), filtered.getStringArrayListExtra("EXTRA_FILTERS_LIST"));
        Fragment screen = Robolectric.buildActivity(PlacesMapActivity.class, filtered).setup().get().getSupportFragmentManager().findFragmentById(R.id.contentView);
        GoogleMap[] map = mapOf(screen);
        ChipGroup chips = screen.requireView().findViewById(R.id.amenitiesChipGroup);
        // The map opened with a filter must show the matching chip checked and only that amenity's
        // place.
        await("only the restaurants", () -> chips.getCheckedChipIds().equals(Collections.singletonList(2)) && places(map[0]).size() == 1);

        // search by name
        shadowOf(group).clickMenuItem(R.id.action_places_search);
        PlacesSearchActivity search = Robolectric.buildActivity(PlacesSearchActivity.class, next(group, PlacesSearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.searchInput)).setText("costa");
        RecyclerView found = list(search.getWindow().getDecorView(), R.id.statefulRecyclerView);
        // Typing into the search input is enough to trigger the search; no submit is pressed.
        await("the search results", () -> rowWith(found, R.id.placeTextView, "Papa Costa") != null);
        assertEquals(1, found.getAdapter().getItemCount());
    }

    // The list's filter submitted with nothing picked answers no amenities
    @Test
    public void theFilterSubmittedWithNothingPickedAnswersNoAmenities() {
        PlacesListActivity group = Robolectric.buildActivity(PlacesListActivity.class,
                PlacesListActivity.Companion.createIntent(context, 2, "Coffee")).setup().get();
        shadowOf(group).clickMenuItem(R.id.action_places_filter);
        PlacesFiltersActivity filters = Robolectric.buildActivity(PlacesFiltersActivity.class, next(group, PlacesFiltersActivity.class)).setup().get();
        RecyclerView amenities = filters.findViewById(R.id.amenitiesRecyclerView);
        await("the amenities", () -> rowWith(amenities, R.id.placeCategoryTextView, "Restaurants") != null);
        filters.findViewById(R.id.submitButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());
        assertTrue(shadowOf(filters).getResultIntent().getStringArrayListExtra("EXTRA_FILTERS_LIST").isEmpty());
    }

    // A place's page: info, reviews, call, favourite and like (both ways)
    @Test
    public void job27_aPlacePageShowsItsInfoCallsDirectionsAndTogglesFavouriteAndLike() {
        // The position set here becomes the directions link's start point (saddr), while the
        // place's own coordinates become its destination.
        standAt(15.64, 32.48);
        PlaceDetailsActivity page = openPlace("101", "Great coffee");
        RecyclerView rows = list(pageOf(page), R.id.resourceIdStatefulRecyclerView);
        View info = rowWith(rows, R.id.placeNameTextView, null);
        assertEquals("Ozone Cafe", text(info, R.id.placeNameTextView));
        info.findViewById(R.id.callLayout).performClick();
        // The call row starts an intent whose data is a tel: URI with the place's number.
        assertEquals(Uri.parse("tel:+249155000101"), shadowOf(page).getNextStartedActivity().getData());
        rowWith(rows, R.id.placeNameTextView, null).findViewById(R.id.directionsLayout).performClick();
        assertEquals("http://maps.google.com/maps?saddr=15.64,32.48&daddr=15.589, 32.535",
                String.valueOf(shadowOf(page).getNextStartedActivity().getData()));
        View review = rowWith(rows, R.id.commentTextView, "Great coffee and quiet");
        assertNotNull(review);

        View favourite = pageOf(page).findViewById(R.id.resourceIdFavoriteBtn);
        favourite.performClick();
        // The first tap adds one favourite row in the backend. The page's own place must also show
        // it as a favourite before the second tap, so that tap starts from the favourite state and
        // removes it.
        await("the favourite", () -> backend.state.getAsJsonArray("favorite_places").size() == 1);
        injectors.PlaceDetailsFragment shown = (injectors.PlaceDetailsFragment) page.getSupportFragmentManager().findFragmentById(R.id.contentView);
        await("the page to know", () -> shown.getPlace().isFavorite());
        favourite.performClick();
        await("the favourite to go", () -> backend.state.getAsJsonArray("favorite_places").size() == 0);

        review.findViewById(R.id.likesTextView).performClick();
        await("the like", () -> backend.state.getAsJsonArray("comment_likes").size() == 1);
        // The row is looked up again instead of reusing review, since the list may rebind its rows
        // after the like count changes.
        await("the like shown", () -> "1".equals(text(rowWith(rows, R.id.commentTextView, "Great coffee"), R.id.likesTextView)));
        rowWith(rows, R.id.commentTextView, "Great coffee").findViewById(R.id.likesTextView).performClick();
        await("the like to go", () -> backend.state.getAsJsonArray("comment_likes").size() == 0);
    }

    // A review with a photo, written from the place's page
    @Test
    public void job28_aReviewWithAPhotoIsWrittenFromThePlacePage() throws Exception {
        // Place 103 is opened with a null review, so any review row is enough for it to count as
        // loaded.
        PlaceDetailsActivity page = openPlace("103", null);
        pageOf(page).findViewById(R.id.resourceIdAddNewCommentBtn).performClick();
        Intent write = next(page, AddNewCommentActivity.class);
        assertEquals("103", write.getStringExtra("EXTRA_PLACE_ID"));
        AddNewCommentActivity review = Robolectric.buildActivity(AddNewCommentActivity.class, write).setup().get();

        // a photo from the gallery, through the cropper
        File photo = File.createTempFile("terrace", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        review.findViewById(R.id.addPhotosButton).performClick();
        // The source picker's list is laid out so its holders exist; position 1 is the gallery
        // entry.
        RecyclerView sources = latestDialog().getRecyclerView();
        sources.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sources.layout(0, 0, 1080, 1920);
        sources.findViewHolderForAdapterPosition(1).itemView.performClick(); // gallery
        idle();
        // The cropper is started for a result. The test captures that request and answers it with
        // a crop result pointing at the temp file.
        Intent crop = shadowOf(review).getNextStartedActivityForResult().intent;
        Intent cropped = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(Uri.fromFile(photo), Uri.fromFile(photo), null, new float[0], new android.graphics.Rect(), 0, new android.graphics.Rect(), 1));
        shadowOf(review).receiveResult(crop, Activity.RESULT_OK, cropped);

        View submit = review.findViewById(R.id.submitButton);
        // Submit stays disabled until a rating is chosen; clicking the rating bar's fourth child
        // sets one.
        assertFalse(submit.isEnabled());
        ((android.view.ViewGroup) review.findViewById(R.id.ratingBar)).getChildAt(3).performClick();
        ((EditText) review.findViewById(R.id.reviewEditText)).setText("Fresh juice, shady terrace");
        submit.performClick();
        // Submitting asks for confirmation first, and the review is only sent once it is
        // confirmed.
        confirm();
        await("the review to be sent", review::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        // The new review is looked up by the next comment id the backend assigns in this seed,
        // with its text and one stored photo.
        JsonObject stored = comment(3);
        assertEquals("Fresh juice, shady terrace", stored.get("comment").getAsString());
        assertEquals(1, stored.getAsJsonArray("place_images").size());
    }

    // A photo added to my review opens full size after the review's own photo is taken out
    @Test
    public void anAddedPhotoOpensAfterTheReviewsOwnIsTakenOut() throws Exception {
        // Seeds the user's own review with one stored photo, then opens its editor from the
        // author's menu.
        myReview(50, "101", "Too loud today");
        PlaceDetailsActivity page = openPlace("101", "Too loud today");
        rowWith(list(pageOf(page), R.id.resourceIdStatefulRecyclerView), R.id.commentTextView, "Too loud today").findViewById(R.id.moreOptionsImageView).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_edit));
        AddNewCommentActivity editor = Robolectric.buildActivity(AddNewCommentActivity.class, next(page, AddNewCommentActivity.class)).setup().get();
        File photo = File.createTempFile("terrace", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        editor.findViewById(R.id.addPhotosButton).performClick();
        RecyclerView sources = latestDialog().getRecyclerView();
        sources.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sources.layout(0, 0, 1080, 1920);
        sources.findViewHolderForAdapterPosition(1).itemView.performClick(); // gallery
        idle();
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(Uri.fromFile(photo), Uri.fromFile(photo), null, new float[0], new android.graphics.Rect(), 0, new android.graphics.Rect(), 1)));

        RecyclerView photos = editor.findViewById(R.id.imagesRecyclerView);
        // After the review's own photo is removed, the only remaining row is the newly added one.
        // Tapping it must open the full-size viewer at the index of that added file's path.
        rowWith(photos, R.id.removeImageButton, null).findViewById(R.id.removeImageButton).performClick();
        rowWith(photos, R.id.imageView, null).findViewById(R.id.imageView).performClick();
        Intent full = next(editor, FullImageActivity.class);
        String added = "file://" + ((ReviewImageAdapter) photos.getAdapter()).getNewImagePaths().get(0);
        assertEquals(added, full.getStringArrayListExtra("EXTRA_PLACE_IMAGES").get(full.getIntExtra("EXTRA_IMAGE_POSITION", -1)));
        // a turn of the phone keeps the photos
        FullImageActivity turned = Robolectric.buildActivity(FullImageActivity.class, full).setup().recreate().get();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) turned.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    // A reply to a review, from the review on the place's page
    @Test
    public void job29_aReplyIsWrittenToAReview() {
        PlaceDetailsActivity page = openPlace("101", "Great coffee");
        RecyclerView rows = list(pageOf(page), R.id.resourceIdStatefulRecyclerView);
        // Tapping a review opens its replies thread.
        rowWith(rows, R.id.commentTextView, "Great coffee").findViewById(R.id.parentView).performClick();
        RepliesActivity replies = Robolectric.buildActivity(RepliesActivity.class, next(page, RepliesActivity.class)).setup().get();
        assertEquals("Great coffee and quiet", text(replies.getWindow().getDecorView(), R.id.reviewTextView));

        ((EditText) replies.findViewById(R.id.editReplyEditText)).setText("Agreed, best flat white");
        replies.findViewById(R.id.sendReplyBt).performClick();
        RecyclerView thread = list(replies.getWindow().getDecorView(), R.id.statefulRecyclerReplies);
        await("the reply", () -> rowWith(thread, R.id.commentTextView, "Agreed, best flat white") != null);
        // The sent counter and the stored reply both reflect the new reply. The reply takes the
        // next comment id, with parent comment 1, the review replied to, and the logged-in user as
        // author.
        assertEquals("1", text(replies.getWindow().getDecorView(), R.id.replyNumberSent));
        JsonObject stored = comment(3);
        assertEquals(1, stored.get("parent_comment_id").getAsInt());
        assertEquals(userId, stored.get("user_id").getAsString());
    }

    // A reply to my review is still sent after the review's own editor was opened from its thread
    @Test
    public void aReplyIsSentAfterMyReviewsEditorWasOpened() {
        myReview(50, "101", "Too loud today");
        PlaceDetailsActivity page = openPlace("101", "Too loud today");
        rowWith(list(pageOf(page), R.id.resourceIdStatefulRecyclerView), R.id.commentTextView, "Too loud today").findViewById(R.id.parentView).performClick();
        RepliesActivity replies = Robolectric.buildActivity(RepliesActivity.class, next(page, RepliesActivity.class)).setup().get();
        replies.findViewById(R.id.moreOptionsImageView).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_edit));
        // The editor's intent is taken but never started, so the replies screen stays in front
        // when the reply is sent.
        next(replies, AddNewCommentActivity.class);

        ((EditText) replies.findViewById(R.id.editReplyEditText)).setText("Better in the morning");
        replies.findViewById(R.id.sendReplyBt).performClick();
        RecyclerView thread = list(replies.getWindow().getDecorView(), R.id.statefulRecyclerReplies);
        await("the reply", () -> rowWith(thread, R.id.commentTextView, "Better in the morning") != null);
        EventBus.getDefault().removeAllStickyEvents(); // the reply's sticky notice would reach the next case's screens
    }

    // My profile, from my review's avatar on a place's page, with my reviews and photos, then my favourite places
    @Test
    public void job30_aProfileShowsReviewsPhotosAndFavouritePlaces() {
        // Six reviews, 50 to 55, alternate between places 101 and 102. Review 50 is the oldest, so
        // the profile's newest five (51 to 55) leave "Too loud today" out.
        for (int i = 0; i < 6; i++) myReview(50 + i, i % 2 == 0 ? "101" : "102", i == 0 ? "Too loud today" : "Visit number " + i);
        synchronized (backend.state) {
            // A favourite on place 102 is written straight into the backend, under the lock, so
            // the profile counts one favourite place.
            backend.state.getAsJsonArray("favorite_places").add(JsonParser.parseString("{\"favorite_id\": 1, \"place_id\": \"102\", \"user_id\": \""
                    + userId + "\", \"created_at\": \"2026-12-03T10:00:00Z\", \"updated_at\": \"2026-12-03T10:00:00Z\"}"));
        }
        synchronized (backend.state) {
            // Gives the logged-in user a full name in the backend's users list.
            for (JsonElement u : backend.state.getAsJsonArray("users")) {
                if (u.getAsJsonObject().get("user_id").getAsString().equals(userId)) u.getAsJsonObject().addProperty("full_name", "Amna Osman");
            }
        }
        PlaceDetailsActivity page = openPlace("101", "Visit number 4");
        // Tapping the avatar on the user's own review opens the user's own profile.
        rowWith(list(pageOf(page), R.id.resourceIdStatefulRecyclerView), R.id.commentTextView, "Visit number 4").findViewById(R.id.profileImageView).performClick();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, next(page, ProfileActivity.class)).setup().get();
        RecyclerView rows = profile.findViewById(R.id.reviews_rv);
        // the newest five, and a way to all six
        await("my reviews", () -> rowWith(rows, R.id.reviewTextView, "Visit number 5") != null);
        assertNull(rowWith(rows, R.id.reviewTextView, "Too loud today"));
        View info = rowWith(rows, R.id.userNameTextView, null);
        // The header counts all six reviews and the one favourite, even though only five reviews
        // are listed.
        assertEquals(context.getString(R.string.reviews_count, "6"), text(info, R.id.reviewsCountTextView));
        assertEquals(context.getString(R.string.favorite_places_count, "1"), text(info, R.id.favoritePlacesTextView));

        // six reviews: the whole list is a tap away
        rowWith(rows, R.id.titleTextView, context.getString(R.string.see_all_reviews)).findViewById(R.id.titleTextView).performClick();
        UserReviewsActivity all = Robolectric.buildActivity(UserReviewsActivity.class, next(profile, UserReviewsActivity.class)).setup().get();
        RecyclerView allRows = list(all.getWindow().getDecorView(), R.id.statefulRecyclerView);
        await("all my reviews", () -> rowWith(allRows, R.id.reviewTextView, "Too loud today") != null);
        assertEquals(6, allRows.getAdapter().getItemCount());

        // Tapping the favourites count swaps the profile's content fragment; idling commits that
        // transaction before its view is read.
        info.findViewById(R.id.favoritePlacesTextView).performClick();
        idle();
        View favourites = profile.getSupportFragmentManager().findFragmentById(R.id.contentView).requireView();
        RecyclerView places = list(favourites, R.id.statefulRecyclerView);
        await("the favourite places", () -> rowWith(places, R.id.placeTextView, "Papa Costa") != null);
    }

    // Review edit and delete from the place's page: the author's menu
    @Test
    public void myReviewIsEditedWithoutItsPhotoThenDeleted() {
        // The user's own review is seeded with one photo, then the page waits for both it and a
        // seeded review to be shown.
        int id = myReview(50, "101", "Too loud today");
        PlaceDetailsActivity page = openPlace("101", "Great coffee");
        RecyclerView rows = list(pageOf(page), R.id.resourceIdStatefulRecyclerView);
        await("my review", () -> rowWith(rows, R.id.commentTextView, "Too loud today") != null);

        rowWith(rows, R.id.commentTextView, "Too loud today").findViewById(R.id.moreOptionsImageView).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // For the author the menu has no report item, only edit and delete.
        assertNull(menu.getMenu().findItem(R.id.action_report));
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_edit));
        Intent edit = next(page, AddNewCommentActivity.class);
        AddNewCommentActivity editor = Robolectric.buildActivity(AddNewCommentActivity.class, edit).setup().get();
        RecyclerView photos = editor.findViewById(R.id.imagesRecyclerView);
        assertEquals(1, photos.getAdapter().getItemCount());
        // The photo list is laid out so its single holder exists and its remove button can be
        // tapped.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 1920);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.removeImageButton).performClick();
        assertEquals(0, photos.getAdapter().getItemCount());
        ((EditText) editor.findViewById(R.id.reviewEditText)).setText("Quiet again");
        editor.findViewById(R.id.submitButton).performClick();
        confirm();
        // The backend must show the new text and no stored images for the same comment id.
        await("the edit and the photo's removal", () -> comment(id).get("comment").getAsString().equals("Quiet again")
                && comment(id).getAsJsonArray("place_images").size() == 0);
        await("the editor to close", editor::isFinishing);
        // The editor's result is handed back to the page by hand, which is what makes the page
        // refresh the edited row.
        shadowOf(page).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        await("the edited row", () -> rowWith(rows, R.id.commentTextView, "Quiet again") != null);

        rowWith(rows, R.id.commentTextView, "Quiet again").findViewById(R.id.moreOptionsImageView).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete));
        confirm();
        // Deleting marks the comment with is_deleted rather than removing it, and the page drops
        // only that row; the other review stays.
        await("the delete", () -> comment(id).get("is_deleted").getAsBoolean());
        await("the row to go", () -> rowWith(rows, R.id.commentTextView, "Quiet again") == null);
        assertTrue(rowWith(rows, R.id.commentTextView, "Great coffee") != null);
    }
}
