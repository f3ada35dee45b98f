/*
 * Shows a map on which the user picks a pickup or drop-off point, and renders what a
 * PickupPresenter pushes to it. onViewCreated injects the presenter, builds the location client
 * and requests the map. After onMapReady, a finished camera move, a search result or the
 * my-location button each hands coordinates back to the presenter. The presenter answers through
 * the PickupView methods, which toggle sheets and shimmers and draw driver markers, zone
 * rectangles and an accuracy circle. Lifecycle callbacks start and stop polling, the event bus and
 * the location client. map stays null until onMapReady, and only zoomTo checks for that.
 */
package sd.lemon.taxi.pickup;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cartype.CarTypesFragment;

import events.LocationPermissionDenied;
import events.LocationPermissionGranted;

import app.config2.Session;
import app.places2.PlaceItem;
import app.pickup.di.DaggerPickupComponent;
import app.pickup.di.PickupModule;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fonfon.kgeohash.BoundingBox;
import com.fonfon.kgeohash.GeoHash;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import rx.Subscription;

import app.lemon.R;
import sd.lemon.commons.BaseFragment;
import sd.lemon.commons.ViewUtil;
import sd.lemon.domain.cartype.CarType;
import sd.lemon.domain.driver.DriverLocation;
import sd.lemon.place.PlaceActivity;
import sd.lemon.taxi.main.MainActivity;
import sd.lemon.taxi.pickup.PickupPresenter.PickupMode;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

public class PickupFragment extends BaseFragment implements PickupView, OnMapReadyCallback {

    @BindView(R.id.continueButton)
    Button continueButton;
    @BindView(R.id.openTripButton)
    Button openTripButton;
    @BindView(R.id.mapViewGroup)
    MotionLayout motionLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.carTypeViewGroup)
    ViewGroup carTypeViewGroup;
    @BindView(R.id.carTypeViewLabelTextView)
    TextView carTypeViewLabel;
    @BindView(R.id.pinImageView)
    ImageView pinImageView;
    @BindView(R.id.searchViewGroup)
    ViewGroup searchViewGroup;
    @BindView(R.id.placeNameTextView)
    TextView placeNameTextView;
    @BindView(R.id.carDescriptionTextView)
    TextView carDescriptionTextView;
    @BindView(R.id.carSizeTextView)
    TextView carSizeTextView;
    @BindView(R.id.carTypeTextView)
    TextView carTypeTextView;
    @BindView(R.id.carImageView)
    ImageView carImageView;
    @BindView(R.id.carTypeShimmer)
    ViewGroup carTypeShimmer;
    @BindView(R.id.selectedCarTypeViewGroup)
    ViewGroup selectedCarTypeViewGroup;
    @BindView(R.id.peakFactorView)
    ViewGroup peakFactorView;
    @BindView(R.id.peakFactorTextView)
    TextView peakFactorTextView;
    @BindView(R.id.carTypeNotAvailableView)
    ViewGroup carTypeNotAvailableView;
    @BindView(R.id.carTypeNotAvailableTextView)
    TextView carTypeNotAvailableTextView;
    @BindView(R.id.pickupSheetViewGroup)
    ViewGroup pickupSheetViewGroup;
    @BindView(R.id.pickupSheetShimmerViewGroup)
    ViewGroup pickupSheetShimmerViewGroup;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.pickupDropoffImageView)
    ImageView pickupDropoffImageView;
    @BindView(R.id.myLocationButton)
    CardView myLocationButton;

    /**
     * Filled during initDaggerComponent in onViewCreated, so it is null before the view exists.
     * onDestroy and onStop check for null; the other callbacks do not.
     */
    PickupPresenter presenter;
    /**
     * Its region flags decide whether place search and the open trip button are shown.
     */
    Session userSession;

    /**
     * Replaced each time showMapLocationButton draws a circle; the previous circle is removed from
     * the map first.
     */
    private Circle accuracyCircle;
    private Subscription pendingSubscription;

    private GoogleMap map;

    private GoogleApiClient googleApiClient;
    private LocationListener locationListener;
    /**
     * Last reported location per driver id. After each showNearbyDrivers call it holds exactly the
     * drivers from that call.
     */
    HashMap<String, DriverLocation> driverLocations = new LinkedHashMap<>();
    /**
     * Markers currently on the map, keyed by driver id. showNearbyDrivers diffs each incoming list
     * against these keys to decide which markers to add, move or fade out.
     */
    HashMap<String, Marker> driverMarkers = new LinkedHashMap<>();

    /**
     * Every zone rectangle added by showGeoHashes, kept so that showCarTypesEmpty can remove them
     * from the map.
     */
    private List<Polygon> zonePolygons = new ArrayList<>();

    private boolean cameraMovedByUser = false;
    /**
     * Set when any camera move starts, and cleared on cancel or after one idle is handled, so
     * onCameraIdle reacts only to idles that follow a move.
     */
    private boolean awaitingCameraIdle = false;
    private boolean initialCameraPending = true;

    /**
     * Converts dp to whole pixels using the system display density, where 160 dpi means one pixel
     * per dp. For example, 18 dp on a 480 dpi screen gives 18 * 3 = 54 px.
     */
    public static float dpToPixels(float dp) {
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * Packs the start state into arguments that onViewCreated reads back under the same keys. A
     * null carTypeId comes back there as 0, because it is read with getInt and a default of 0.
     */
    public static PickupFragment newInstance(
            PickupPresenter.PickupMode mode,
            LatLng latLng,
            Integer carTypeId,
            boolean hasPendingOrders,
            boolean startTrip) {

        PickupFragment fragment = new PickupFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_UI_MODE", mode);
        args.putSerializable("ExtraCarTypeId", carTypeId);
        args.putParcelable("EXTRA_LOCATION", latLng);
        args.putBoolean("EXTRA_SHOW_PROGRESS", hasPendingOrders);
        args.putBoolean("EXTRA_SHOW_CAR_TYPES", startTrip);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the search box only when the region disables place search; nothing in this class shows
     * it again.
     */
    private void updateSearchVisibility() {
        if (userSession.getRegion().isPlaceSearchEnabled()) {
            return;
        }

        searchViewGroup.setVisibility(View.GONE);
    }

    private void setupMotionListener() {
        motionLayout.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionChange(MotionLayout motionLayout, int i, int i2, float v) {

            }

            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int i, int i2) {

            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int i, boolean b, float v) {

            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int i) {

            }
        });
    }

    /**
     * Runs at the end of onViewCreated, after presenter.init, so the first click already reaches
     * an initialised presenter.
     */
    private void bindClickListeners() {
        updateSearchVisibility();

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitPickup();
            }
        });

        openTripButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getActivity() is not a MainActivity the click does nothing.
                if (!(getActivity() instanceof MainActivity)) return;

                ((MainActivity) getActivity()).sendRequest();
            }
        });

        peakFactorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a cancelable dialog with the peak factor layout; its positive button only
                // closes it.
                new MaterialDialog.Builder(getActivity()).customView(R.layout.dialog_peak_factor, false).positiveText(R.string.dismiss).positiveColorRes(R.color.colorAccent).cancelable(true).autoDismiss(true).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    /**
     * Records whether the move came from a user gesture, arms awaitingCameraIdle whatever the
     * reason, and cancels pendingSubscription if one is set.
     */
    private void onCameraMoveStarted(int reason) {
        //Gesture occurred, user moved the map
        cameraMovedByUser = (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
        awaitingCameraIdle = true;
        if (pendingSubscription != null) pendingSubscription.unsubscribe();
    }

    private void onCameraMoveCanceled() {
        cameraMovedByUser = false;
        awaitingCameraIdle = false;
    }

    /**
     * Acts only when a move start armed awaitingCameraIdle. It then sends the camera's centre to
     * the presenter as the new location, with false as the last argument, asks for that point's
     * address and disarms both flags.
     */
    private void onCameraIdle() {
        if (!awaitingCameraIdle) {
            return;
        }

        LatLng latLng = map.getCameraPosition().target;
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;

        new StringBuilder().append("Map Idle - new location: ").append(latitude).append(",").append(longitude);

        presenter.updateLocationByCameraMove(latitude, longitude, false);
        presenter.loadAddress();

        awaitingCameraIdle = false;
        cameraMovedByUser = false;
    }

    /**
     * Retry action of the error snackbar; asks the presenter to reload the car type.
     */
    private void onRetryClicked(View v) {
        presenter.refreshCarType();
    }


    /**
     * Error callback for the car type dialog: it closes the dialog and offers a retry. It returns
     * Unit, as null, because the dialog's callbacks are Kotlin function types that the lambdas in
     * showCarTypeSelected adapt to.
     */
    private Unit showRetrySnackbar(CarTypesFragment dialog, String message) {
        dialog.dismiss();
        Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry, v -> onRetryClicked(v))
                .show();
        
        return null;
    }

    /**
     * Selection callback for the same dialog; the dialog is closed before the presenter applies
     * the chosen car type.
     */
    private Unit onCarTypeSelected(CarTypesFragment dialog, CarType carType) {
        dialog.dismiss();    
        presenter.selectCarType(carType);
        
        return null;
    }

    /**
     * Builds the component with this fragment passed to PickupModule and injects into it.
     * onViewCreated calls this first, ahead of every presenter use.
     */
    private void initDaggerComponent() {
        DaggerPickupComponent.builder().appComponent(getAppComponent()).pickupModule(new PickupModule(this)).build().inject(this);
    }

    /**
     * presenter.onResume runs when the client connects; suspended or failed connections are
     * ignored. The connection starts in onStart, which is why the client is built earlier, in
     * onViewCreated.
     */
    private void initGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(@Nullable Bundle bundle) {
                presenter.onResume();
            }

            @Override
            public void onConnectionSuspended(int i) { }
        }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) { }
        }).build();
    }

    /**
     * Asks the child map fragment for its map. onMapReady is called back later, so map stays null
     * until then.
     */
    private void initMapFragment() {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
        mapFragment.getMapAsync(this);
    }

    private boolean isAccessFineLocationPermissionGranted() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The fused provider can report no last location; a null result is ignored instead of being
     * passed to the presenter.
     */
    private void onLastLocation(Location location) {
        if (location != null) {
            presenter.updateLastKnownLocation(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Moves a built-in map control, found through numeric child ids, to the top right: 120 dp from
     * the top and 16 dp from the right. Any exception, such as a missing view or a different
     * layout params type, is caught and ignored so the map itself still works.
     */
    private void adjustMapControlsTop() {
        try {
            View mapView = getChildFragmentManager().findFragmentById(R.id.mapFragment).getView();
            if (mapView != null && mapView.findViewById(Integer.parseInt("1")) != null) {
                // Get the button view
                View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("5"));
                // and next place it, on top right
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();

                // Rule verbs for RelativeLayout.addRule, as named. A value of 0 clears a rule and
                // ruleTrue sets it, so the bottom and start/end rules are dropped before the top
                // and right ones are applied.
                int rightAlign = 11;
                int alignParentEnd = 21;
                int alignParentStart = 20;
                int alignParentBottom = 12;
                int alignParentLeft = 9;
                int alignParentTop = 10;
                int ruleTrue = -1;

                rlp.addRule(alignParentBottom, 0);
                rlp.addRule(alignParentTop, ruleTrue);
                rlp.addRule(alignParentLeft, 0);
                rlp.addRule(alignParentStart, 0);
                rlp.addRule(alignParentEnd, 0);
                rlp.addRule(rightAlign, ruleTrue);
                rlp.setMarginStart(ViewUtil.dpToPx(16));
                rlp.setMargins(ViewUtil.dpToPx(0),ViewUtil.dpToPx(120),ViewUtil.dpToPx(16), ViewUtil.dpToPx(0));
            }
        } catch (Exception ex) {}
    }

    /**
     * Adds a marker for one driver at the given bearing, fades it in over 400 ms and grows its
     * icon to full size. It then registers the marker in driverMarkers, so the next
     * showNearbyDrivers moves this marker instead of adding another.
     */
    private void showDriverMarker(final String driverId, LatLng position, @DrawableRes int resId, Float bearing) {
        new StringBuilder().append("showDriver: ").append(position.toString());
        // Decoded once, and every animation frame scales this source bitmap, so scaling never
        // compounds from frame to frame.
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);

        MarkerOptions options = new MarkerOptions()
                .position(position)
                .rotation(bearing)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));

        final Marker marker = map.addMarker(options);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(marker, "alpha", 0f, 1f).setDuration(400);
        objectAnimator.start();

        // Animates a scale factor from 0.2 to 1 over 400 ms. The anticipate-overshoot interpolator
        // first dips below the start and overshoots the end before settling.
        ValueAnimator animator = ObjectAnimator.ofFloat(0.2f, 1f).setDuration(400);
        animator.setInterpolator(new AnticipateOvershootInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                Float value = (Float) valueAnimator.getAnimatedValue();
                // The target size is 18 x 35 dp times the factor. At 480 dpi with a factor of 0.5
                // that is 54 * 0.5 = 27 px wide and 105 * 0.5 = 52 px high after truncation.
                Bitmap b = Bitmap.createScaledBitmap(bitmap, (int) (dpToPixels(18) * value), (int) (dpToPixels(35) * value), false);

                marker.setIcon(BitmapDescriptorFactory.fromBitmap(b));
            }
        });
        animator.start();

        driverMarkers.put(driverId, marker);
    }

    /**
     * Same repositioning as adjustMapControlsTop, but for a different control id, placed 85 dp
     * from the top instead of 120 dp.
     */
    private void moveGpsButton() {
        try {
            View mapView = getChildFragmentManager().findFragmentById(R.id.mapFragment).getView();
            if (mapView != null &&
                    mapView.findViewById(Integer.parseInt("1")) != null) {
                // Get the button view
                View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
                // and next place it, on top right
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();

                int rightAlign = 11;
                int alignParentEnd = 21;
                int alignParentStart = 20;
                int alignParentBottom = 12;
                int alignParentLeft = 9;
                int alignParentTop = 10;
                int ruleTrue = -1;

                rlp.addRule(alignParentBottom, 0);
                rlp.addRule(alignParentTop, ruleTrue);
                rlp.addRule(alignParentLeft, 0);
                rlp.addRule(alignParentStart, 0);
                rlp.addRule(alignParentEnd, 0);
                rlp.addRule(rightAlign, ruleTrue);
                rlp.setMarginStart(ViewUtil.dpToPx(16));
                rlp.setMargins(ViewUtil.dpToPx(0),ViewUtil.dpToPx(85),ViewUtil.dpToPx(16), ViewUtil.dpToPx(0));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Forwards the drop-off point only when the host is MainActivity; with any other host it does
     * nothing.
     */
    @Override
    public void showDropOffLocation(final Double latitude, final Double longitude) {
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }

        ((MainActivity) getActivity()).sendDropOffPoint(latitude, longitude);
    }

    /**
     * Updates the peak factor badge and reconciles driver markers with the given list. New ids get
     * a marker, known ids are animated to their new position and bearing, and ids missing from the
     * list fade out.
     */
    @Override
    public void showNearbyDrivers(List<DriverLocation> drivers, Double peakFactor) {
        // A factor above 1 shows the badge. For example, 1.5 is formatted with Locale.US, which
        // keeps a dot decimal separator on every device. Fade animations run only when visibility
        // actually changes, so repeated calls do not replay them.
        if (peakFactor != null && peakFactor > 1) {
            peakFactorTextView.setText(String.format(Locale.US, getString(R.string.peak_factor_x), peakFactor));
            if (peakFactorView.getVisibility() != View.VISIBLE) {
                peakFactorView.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(400).playOn(peakFactorView);
            }
        } else if (peakFactorView.getVisibility() != View.GONE) {
            YoYo.with(Techniques.FadeOut).duration(400)
                    .onEnd(animator -> peakFactorView.setVisibility(View.GONE))
                    .playOn(peakFactorView);
        }

        Set<String> driverIds = new LinkedHashSet<>();
        for (final DriverLocation driverLocation : drivers) {
            driverIds.add(driverLocation.getDriverId());
            driverLocations.put(driverLocation.getDriverId(), driverLocation);
        }

        List<DriverLocation> addedDrivers = new ArrayList<>();
        List<DriverLocation> existingDrivers = new ArrayList<>();
        List<String> removedDrivers = new ArrayList<>();

        for (DriverLocation driverLocation : drivers) {
            if (!driverMarkers.containsKey(driverLocation.getDriverId())) {
                addedDrivers.add(driverLocation);
            } else {
                existingDrivers.add(driverLocation);
            }
        }

        // Removals are collected first and applied in the next loop, because removing from
        // driverMarkers while iterating its keySet would throw ConcurrentModificationException.
        for (final String driverId : driverMarkers.keySet()) {
            if (!driverIds.contains(driverId)) {
                removedDrivers.add(driverId);
            }
        }

        // The marker leaves driverMarkers at once but stays on the map until its 300 ms fade ends,
        // when onAnimationEnd removes it.
        for (final String driverId : removedDrivers) {
            final Marker marker = driverMarkers.get(driverId);
            driverMarkers.remove(driverId);

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(marker, "alpha", 1f, 0f);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    marker.remove();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            objectAnimator.setDuration(300).start();
        }

        for (DriverLocation driverLocation : addedDrivers) {
            showDriverMarker(driverLocation.getDriverId(), new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude()), R.drawable.ic_lemon_go, driverLocation.getBearing());
        }

        // Markers for known drivers are moved rather than recreated, so their icon stays in place
        // instead of fading in again.
        for (DriverLocation driverLocation : existingDrivers) {
            Marker marker = driverMarkers.get(driverLocation.getDriverId());
            LatLng latLng = new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude());
            animateMarkerTo(marker, latLng, driverLocation.getBearing(), false);
        }

        // Rebuilt from the list so that drivers who left are dropped; the puts earlier in this
        // method are overwritten here.
        driverLocations.clear();
        for (DriverLocation driverLocation : drivers) {
            driverLocations.put(driverLocation.getDriverId(), driverLocation);
        }
    }

    /**
     * Shows the open trip button only when the region enables open trips.
     */
    @Override
    public void showPickupHint() {
        boolean pickupModeFlag = userSession.getRegion().isOpenTripEnabled();
        openTripButton.setVisibility(pickupModeFlag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideLoading() {
        carTypeViewGroup.setVisibility(View.GONE);
        carTypeViewLabel.setVisibility(View.GONE);
    }

    @Override
    public void showAddressLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCarTypes() {
        pinImageView.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_map_end_pin));
    }

    /**
     * The shimmer and the selected car type view are toggled in opposite directions here and in
     * hideCarTypesLoading, so only one of them is visible after either call.
     */
    @Override
    public void showCarTypesLoading() {
        carTypeShimmer.setVisibility(View.VISIBLE);
        selectedCarTypeViewGroup.setVisibility(View.GONE);
    }

    @Override
    public void hideAddressLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Slides a marker to finalPosition over 500 ms, posting frames about every 16 ms on a Handler
     * bound to the calling thread, and applies the bearing on each frame. When hideMarker is true,
     * the marker is hidden once the move ends.
     */
    public void animateMarkerTo(final Marker marker, final LatLng finalPosition, final Float bearing, final boolean hideMarker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Projection proj = map.getProjection();
        // The start point is converted to screen coordinates and back through the current
        // projection. If that yields no position, the method returns without animating.
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 500;

        final Interpolator interpolator = new LinearInterpolator();
        if (startLatLng == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // t is the elapsed fraction of the duration. At 250 ms of 500 ms, t = 0.5 and the
                // marker sits halfway between start and end in both latitude and longitude.
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * finalPosition.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * finalPosition.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                marker.setRotation(bearing);
                // Frames keep being posted until t reaches 1.
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    marker.setVisible(!hideMarker);
                }
            }
        });
    }

    /**
     * Removes from the map every zone rectangle that showGeoHashes drew.
     */
    @Override
    public void showCarTypesEmpty() {
        for (Polygon polygon : zonePolygons) {
            polygon.remove();
        }
    }

    /**
     * The sheet and its shimmer are swapped the opposite way in showPickupSheet, so one call shows
     * the placeholder and the other shows the content.
     */
    @Override
    public void showLoading() {
        pickupSheetViewGroup.setVisibility(View.GONE);
        pickupSheetShimmerViewGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCarTypesLoading() {
        carTypeShimmer.setVisibility(View.GONE);
        selectedCarTypeViewGroup.setVisibility(View.VISIBLE);
    }

    public void showPickupSheet() {
        pickupSheetShimmerViewGroup.setVisibility(View.GONE);
        pickupSheetViewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Delegates logout to MainActivity; with any other host it does nothing.
     */
    @Override
    public void onUnauthorized() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).logout();
        }
    }

    /**
     * Shows at most the first three comma-separated parts of the address, joined by ", ", so
     * "a,b,c,d" becomes "a, b, c". An empty string shows "--", and null leaves the current text
     * unchanged.
     */
    @Override
    public void showAddress(String address) {
        if (address == null) return;

        String addressResult = "";
        if (!TextUtils.isEmpty(address)) {
            String[] addrArray = address.split(",");

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < addrArray.length; i++) {
                if (i == 3) break;
                stringBuilder.append(addrArray[i]);
                // The separator goes only after parts 0 and 1 and never after the last part, so
                // "a,b" gives "a, b".
                if (i < 2 && i < addrArray.length - 1) stringBuilder.append(", ");
            }

            addressResult = stringBuilder.toString();
        } else {
            addressResult = "--";
        }

        placeNameTextView.setText(addressResult);
    }

    /**
     * Requires fine location permission. The fused provider's last location, if any, goes to the
     * presenter. The success listener is tied to the activity, so it is removed when the activity
     * stops.
     */
    @Override
    public void clearMap() {
        if (!isAccessFineLocationPermissionGranted()) return;

        LocationServices.getFusedLocationProviderClient(requireContext()).getLastLocation().addOnSuccessListener(requireActivity(), location -> onLastLocation(location));
    }

    /**
     * Fills the selected car type card; Picasso loads the image into carImageView asynchronously.
     */
    @Override
    public void showCarType(CarType carType) {
        carTypeTextView.setText(carType.getCarName());
        carDescriptionTextView.setText(carType.getCarDesc());
        carSizeTextView.setText(carType.getSeats());

        Picasso.with(getContext()).load(carType.getImageUrl()).into(carImageView);
    }

    @Override
    public void showMapMarkers() {
        pickupDropoffImageView.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_start_pin));
    }

    /**
     * A null id falls back to 1 before the car type dialog opens. Both its error callback and its
     * selection callback dismiss it.
     */
    @Override
    public void showCarTypeSelected(Integer carTypeId) {
        carTypeId = (carTypeId != null) ? carTypeId : 1;

        CarTypesFragment dialog = CarTypesFragment.Companion.newInstance(carTypeId);
        dialog.setOnError(message -> showRetrySnackbar(dialog, message));
        dialog.setOnCarTypeSelected(carType -> onCarTypeSelected(dialog, carType));

        dialog.show(getChildFragmentManager(), "CarTypeFragment");
    }

    @Override
    public void hideCarTypeDetail() {
        pickupDropoffImageView.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_end_pin));
    }

    @Override
    public void showConfirmButton() {
        carTypeNotAvailableView.setVisibility(View.GONE);
    }

    /**
     * Handles the place picked in PlaceActivity, which onSearchClicked started with request code
     * 1; other codes and non-OK results are ignored. A non-empty place name replaces the label,
     * and the coordinates go to the presenter with true as the last argument, unlike a camera
     * idle.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1 || resultCode != Activity.RESULT_OK) return;

        // The result intent must carry a PlaceItem under SELECTED_PLACE.
        PlaceItem place = (PlaceItem) data.getSerializableExtra("SELECTED_PLACE");
        String name = place.getName();
        String address = place.getAddress();
        LatLng latLng = new LatLng(place.getLatitude(), place.getLongitude());

        new StringBuilder().append("name: ").append(name);
        new StringBuilder().append("address: ").append(address);
        new StringBuilder().append("latLng: ").append(latLng);

        if (!TextUtils.isEmpty(name)) {
            placeNameTextView.setText(name);
        }

        presenter.updateLocationByCameraMove(latLng.latitude, latLng.longitude, true);
    }

    /**
     * Wired by the generated view binder, which debounces the click.
     */
    @OnClick({R.id.carTypeViewGroup})
    public void onCarTypeViewClicked() {
        presenter.refreshCarType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pickup, container, false);
        // Fills the @BindView fields through the generated PickupFragment$$ViewBinder.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * presenter is null if the fragment is destroyed before onViewCreated ran, hence the check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.stopUpdates();
        }
    }

    /**
     * Sticky subscriptions receive the last posted permission event as soon as register runs in
     * onStart, so a decision made before this fragment started still reaches the presenter, on the
     * main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationPermissionDenied(LocationPermissionDenied permissionDenied) {
        presenter.onPermissionDenied();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationPermissionGranted(LocationPermissionGranted permissionGranted) {
        presenter.onPermissionGranted();
    }

    /**
     * Stores the map, styles it and repositions built-in controls before telling the presenter the
     * map is ready; the camera listeners are attached after that. The dark style is applied only
     * when the night mode flag is set.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        // The 25 dp bottom padding keeps the map's controls and camera centre clear of that strip.
        map.setPadding(0, 0, 0, ViewUtil.dpToPx(25));

        int nightModeFlags = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                this.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.dark_map_style));
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                break;
        }

        this.map.getUiSettings().setCompassEnabled(true);

        moveGpsButton();
        adjustMapControlsTop();

        presenter.onMapReady();

        map.setOnCameraMoveStartedListener(reason -> onCameraMoveStarted(reason));
        map.setOnCameraMoveCanceledListener(() -> onCameraMoveCanceled());
        map.setOnCameraIdleListener(() -> onCameraIdle());

        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the client's last known location. A null result, for example before any
                // location is known, leaves the map where it is.
                Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                if (location != null) {
                    presenter.updateLocationByCameraMove(location.getLatitude(), location.getLongitude(), true);
                }
            }
        });
    }

    /**
     * Polling stops whenever the fragment pauses and restarts in onResume, so nearby drivers are
     * refreshed only while it is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.stopUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.startNearbyPolling();
    }

    @OnClick({R.id.searchViewGroup})
    public void onSearchClicked() {
        startActivityForResult(new Intent(getActivity(), PlaceActivity.class), 1);
    }

    /**
     * The location client built in onViewCreated connects here, and its onConnected callback then
     * calls presenter.onResume.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        googleApiClient.connect();
    }

    /**
     * Reverses onStart: it leaves the event bus, removes any location listener while still
     * connected, then disconnects and stops presenter updates.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

        if (googleApiClient.isConnected()) {
            if (locationListener != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
            }

            googleApiClient.disconnect();
        }

        if (presenter != null) {
            presenter.stopUpdates();
        }
    }

    /**
     * Order matters here. Injection comes first so the presenter exists, the location client must
     * exist before onStart connects it, and presenter.init gets the start arguments and the
     * current permission state before the click listeners are bound.
     */
    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDaggerComponent();

        Bundle args = getArguments();
        PickupMode mode = (PickupMode) args.getSerializable("EXTRA_UI_MODE");
        LatLng latLng = args.getParcelable("EXTRA_LOCATION");
        // getInt turns a stored null Integer into the default 0.
        Integer carTypeId = args.getInt("ExtraCarTypeId", 0);
        boolean hasPendingOrder = args.getBoolean("EXTRA_SHOW_PROGRESS", false);
        boolean startTrip = args.getBoolean("EXTRA_SHOW_CAR_TYPES", false);

        setupMotionListener();
        initGoogleApiClient();
        initMapFragment();

        boolean isFineLocationPermissionGranted = isAccessFineLocationPermissionGranted();
        presenter.init(mode, latLng, carTypeId, hasPendingOrder, startTrip, isFineLocationPermissionGranted);

        bindClickListeners();
    }

    /**
     * Forwards the pickup point and its hash level to MainActivity; other hosts ignore it.
     */
    @Override
    public void showPickupLocation(final Double latitude, final Double longitude, final int hashLevel) {
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }

        ((MainActivity) getActivity()).sendPickupPoint(latitude, longitude, hashLevel);
    }

    /**
     * Shows the unavailable banner with the car's name; showConfirmButton hides it again.
     */
    @Override
    public void showUnavailableCarType(CarType carType) {
        carTypeNotAvailableView.setVisibility(View.VISIBLE);
        carTypeNotAvailableTextView.setText(getString(R.string.car_type_not_available_in_this_area, carType.getCarName()));
    }

    /**
     * Nothing is requested unless the client is connected, getActivity() is non-null and fine location
     * permission is granted.
     */
    @Override
    public void requestLocationUpdate() {
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        // Any existing listener is unregistered first, so at most one listener receives updates at
        // a time.
        if (locationListener != null) {
            stopLocationRequest();
        }

        boolean permissionGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!permissionGranted) {
            return;
        }

        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                new StringBuilder().append("onLocationChangedFix: ").append(location.getLatitude()).append(",").append(location.getLongitude()).append(" accuracy: ").append(location.getAccuracy());
                // Locations with no accuracy value, or with accuracy of 200 m or worse, are
                // dropped: 150 m passes and 250 m does not.
                if (!location.hasAccuracy() || location.getAccuracy() >= 200) {
                    return;
                }

                presenter.onLocationChanged(location.getLatitude(), location.getLongitude());
            }
        };

        // Requests high-accuracy updates every 300 ms with no minimum movement, so every new
        // location is delivered.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(300);
        locationRequest.setFastestInterval(300);
        locationRequest.setSmallestDisplacement(0);

        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, locationListener);
    }

    /**
     * Turns off the map's own location layer and draws a 100 m circle at the presenter's current
     * point, with a different colour for pickup and for drop-off. In any other mode, the old
     * circle is removed and no new one is drawn.
     */
    @Override
    public void showMapLocationButton() {
        if (getActivity() == null) return;

        map.setMyLocationEnabled(false);
        if (isAccessFineLocationPermissionGranted()) {
            if (accuracyCircle != null) {
                // Removes previous accuracy circle before adding a new one.
                accuracyCircle.remove();
            }

            if (presenter.getMode() == PickupMode.PICKUP) {
                accuracyCircle = map.addCircle(new CircleOptions()
                        .center(new LatLng(presenter.getLatLng().latitude, presenter.getLatLng().longitude))
                        .radius(100)
                        .strokeWidth(0f)
                        .strokeColor(Color.parseColor("#156BA821"))
                        .fillColor(Color.parseColor("#156BA821")));
            } else if (presenter.getMode() == PickupMode.DROP_OFF) {
                accuracyCircle = map.addCircle(new CircleOptions()
                        .center(new LatLng(presenter.getLatLng().latitude, presenter.getLatLng().longitude))
                        .radius(100)
                        .strokeWidth(0f)
                        .strokeColor(Color.parseColor("#15FF3232"))
                        .fillColor(Color.parseColor("#15FF3232")));
            }
        }
    }

    /**
     * Unregisters the current listener, if any, from the location client.
     */
    @Override
    public void stopLocationRequest() {
        if (locationListener != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
        }
    }

    @Override
    public void showCarTypeDetail() {
        titleTextView.setText(R.string.select_dropoff_location);
    }

    /**
     * Draws each geohash as a filled rectangle with a white outline and keeps it in zonePolygons.
     */
    @Override
    public void showGeoHashes(List<GeoHash> hashes) {
        for (GeoHash geoHash : hashes) {
            BoundingBox boundingBox = geoHash.getBoundingBox();

            Location northWest = boundingBox.getTopLeft();
            Location northEast = boundingBox.getTopRight();
            Location southWest = boundingBox.getBottomLeft();
            Location southEast = boundingBox.getBottomRight();

            PolygonOptions rectOptions = new PolygonOptions();
            rectOptions.strokeWidth(2);
            rectOptions.strokeColor(ContextCompat.getColor(requireContext(), R.color.white));
            rectOptions.fillColor(ContextCompat.getColor(requireContext(), R.color.zone));

            // Corners are added in ring order (NW, NE, SE, SW), so the outline goes around the box
            // without crossing itself.
            rectOptions.add(new LatLng(northWest.getLatitude(), northWest.getLongitude()));
            rectOptions.add(new LatLng(northEast.getLatitude(), northEast.getLongitude()));
            rectOptions.add(new LatLng(southEast.getLatitude(), southEast.getLongitude()));
            rectOptions.add(new LatLng(southWest.getLatitude(), southWest.getLongitude()));

            Polygon polygon = map.addPolygon(rectOptions);
            zonePolygons.add(polygon);
        }
    }

    /**
     * Does nothing until onMapReady has set map. The camera jumps to the point without animation.
     */
    @Override
    public void zoomTo(float zoomLevel, Double latitude, Double longitude) {
        new StringBuilder().append("zoomTo: latitude: ").append(latitude).append(" longitude: ").append(longitude);
        if (map != null) {
            CameraUpdate currentPlace = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomLevel);
            map.moveCamera(currentPlace);
        }
    }
}
