/*
 * Shows a map screen where the user picks a delivery location, acting as the view for
 * DeliveryAddressPresenter. onViewCreated injects presenter and session, builds the location
 * client and requests the map, then attaches and initializes the presenter with the optional
 * coordinate arguments. Camera moves, camera idles, GPS fixes, search results and button taps are
 * forwarded to the presenter. The DeliveryAddressView methods draw zones, restaurant markers and
 * address text and switch the proceed and request-us panels. map stays null until onMapReady; the
 * location client connects in onStart and disconnects in onStop.
 */
package sd.lemon.food.deliveryaddress;

import injection.FoodComponent;
import app.di.food.FoodModule;
import app.config2.Session;
import app.config3.AppConfig;
import app.places2.PlaceItem;

import events.LocationPermissionDeniedEvent;
import events.LocationPermissionGrantedEvent;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.lemon.R;
import sd.lemon.commons.BaseFragment;
import sd.lemon.commons.PicassoMarker;
import sd.lemon.commons.Utils;
import sd.lemon.commons.ViewUtil;
import sd.lemon.food.domain.restaurant.model.Restaurant;
import sd.lemon.food.domain.zones.DeliveryZone;
import sd.lemon.food.domain.zones.LemonPoint;
import sd.lemon.food.main.FoodMainActivity;
import sd.lemon.food.orders.OrderListActivity;
import sd.lemon.place.PlaceActivity;
import sd.lemon.taxi.main.MainActivity;

import services.ServiceType;

import analytics.LemonAnalytics;

/**
 * Implements OnMapReadyCallback so initMapFragment can pass this fragment to getMapAsync.
 */
public class DeliveryAddressFragment extends BaseFragment implements DeliveryAddressView, OnMapReadyCallback {

    @BindView(R.id.mapViewGroup)
    ViewGroup mapViewGroup;

    @BindView(R.id.searchViewGroup)
    ViewGroup searchViewGroup;

    @BindView(R.id.placeNameTextView)
    TextView placeNameTextView;

    @BindView(R.id.pendingOrdersViewGroup)
    ViewGroup pendingOrdersViewGroup;

    @BindView(R.id.requestUsViewGroup)
    ViewGroup requestUsViewGroup;

    @BindView(R.id.proceedViewGroup)
    ViewGroup proceedViewGroup;

    @BindView(R.id.continueButton)
    Button continueButton;

    @BindView(R.id.notifyMeButton)
    Button notifyMeButton;

    @BindView(R.id.notifyMeProgress)
    ProgressBar notifyMeProgress;

    @BindView(R.id.bottom_sheet)
    ViewGroup deliveryAddressSheetViewGroup;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.myLocationButton)
    CardView myLocationButton;

    /**
     * Injected by initDaggerComponent in onViewCreated and null before that, which is why
     * onDestroy and onStop check it.
     */
    @Inject
    DeliveryAddressPresenter presenter;

    @Inject
    Session session;

    /**
     * Set only from the EXTRA_LATITUDE and EXTRA_LONGITUDE arguments. When both stay null,
     * hideEmptyState starts FoodMainActivity instead of returning a result.
     */
    private Double latitude;

    private Double longitude;

    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Last shortened address from showMessage; hideEmptyState sends it when no favourite label is
     * selected.
     */
    private String address;

    /**
     * The one accuracy circle drawn by showMapLocationButton, kept so the next call can remove it
     * first.
     */
    private Circle myLocationCircle;

    /**
     * Keeps each PicassoMarker reachable while its marker is on the map, so the image load has a
     * target to deliver to; showRestaurants drops the entry when it removes the marker.
     */
    HashMap<Marker, PicassoMarker> markerIcons = new LinkedHashMap<>();

    /**
     * Maps restaurant id to marker; showRestaurants uses it to tell which restaurants are new and
     * which markers to drop.
     */
    HashMap<String, Marker> restaurantMarkers = new LinkedHashMap<>();

    private GoogleMap map;

    private GoogleApiClient googleApiClient;

    /**
     * Set by onActivityResult for a favourite place, so the next camera idle shows
     * selectedPlaceName instead of reverse geocoding; the idle listener clears it again.
     */
    Boolean skipNextCameraIdle = false;
    /**
     * Empty means no favourite label, and hideEmptyState then falls back to address.
     */
    String selectedPlaceName = "";

    /**
     * Non-null while location updates are requested; requestLocationUpdate checks it to avoid
     * subscribing twice, and onStop clears it.
     */
    private LocationListener locationListener;

    public DeliveryAddressFragment() {
        // Required empty public constructor
    }

    public static DeliveryAddressFragment newInstance() {
        return new DeliveryAddressFragment();
    }

    /**
     * Both values must be non-null, since putDouble takes primitives and unboxing null throws.
     */
    public static DeliveryAddressFragment newInstanceWithLocation(Double latitude, Double longitude) {
        DeliveryAddressFragment fragment = new DeliveryAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("EXTRA_LATITUDE", latitude);
        bundle.putDouble("EXTRA_LONGITUDE", longitude);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Feeds a fix into the same presenter path as a camera stop; a null fix, when no last location
     * is known, is ignored.
     */
    private void moveToLocation(Location location) {
        if (location != null) {
            presenter.onCameraIdle(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Must run before presenter or session is used. onViewCreated calls it first for that
     * reason.
     */
    private void initDaggerComponent() {
        FoodComponent
                .builder()
                .appComponent(getAppComponent())
                .foodModule(new FoodModule())
                .build().inject(this);
    }

    /**
     * Logs the event for the current service before confirming. A null service, or any other
     * service, skips the logging but still confirms.
     */
    @OnClick(R.id.continueButton)
    public void onContinueClicked() {
        ServiceType serviceType = session.getCurrentService();
        if (serviceType != null) {
            switch (serviceType) {
                case FOOD:
                    LemonAnalytics.FoodEvents.setDeliveryLocation();
                    break;
                case SUPERMARKET:
                    LemonAnalytics.MartEvents.setDeliveryLocation();
                    break;
                case LEMON_CHEF:
                    LemonAnalytics.ChefEvents.setDeliveryLocation();
                    break;
            }
        }
        presenter.confirmLocation();
    }

    @OnClick(R.id.notifyMeButton)
    public void onNotifyMeClicked() {
        presenter.notifyMe();
    }

    @OnClick(R.id.displayOrdersTextView)
    public void onDisplayOrdersClicked() {
        startActivity(new Intent(getActivity(), OrderListActivity.class));
    }

    @OnClick(R.id.searchViewGroup)
    public void onSearchClicked() {
        // Request code 1 is matched in onActivityResult to read the chosen place.
        startActivityForResult(new Intent(getActivity(), PlaceActivity.class), 1);
    }

    /**
     * Sticky, so a permission event posted before this fragment registers in onStart is still
     * delivered once it does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLocationPermissionGranted(LocationPermissionGrantedEvent event) {
        presenter.onMapShown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLocationPermissionDenied(LocationPermissionDeniedEvent event) {
        // Without permission, the presenter centres on its default location instead of the user's.
        presenter.moveToDefaultCenter();
    }

    private void initGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        // Once connected, the presenter is told permission is granted; suspension
                        // and connection failure are ignored.
                        presenter.onLocationPermissionGranted();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                    }
                })
                .build();
    }

    /**
     * The map arrives asynchronously in onMapReady. Until then map is null, and zoomTo,
     * showDeliveryZones, showRestaurants and showMapLocationButton must not run.
     */
    private void initMapFragment() {
        // Relies on the layout holding a SupportMapFragment under mapFragment.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Assigned before presenter.onMapReady, so map-dependent view methods called from then on
        // find a map.
        this.map = map;

        // A 16dp bottom padding moves the map's controls and camera centre up from the lower edge.
        map.setPadding(0, 0, 0, (int) Utils.convertDpToPixel(16));

        // Masks uiMode to its night bits, so only the night flag is compared and the other mode
        // bits are ignored.
        if ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            // Night mode is active, we're using dark theme
            this.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.dark_map_style));
        }

        presenter.onMapReady();

        // Reports every intermediate camera position with its zoom; the address lookup waits for
        // the idle event below.
        this.map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                double latitude = position.target.latitude;
                double longitude = position.target.longitude;
                presenter.onCameraChange(latitude, longitude, position.zoom);
            }
        });

        this.map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // After a favourite search result, one idle shows the favourite's label and clears
                // the flag, so only that idle skips reverse geocoding and later drags geocode as
                // usual.
                if (!skipNextCameraIdle) {
                    presenter.reverseGeocodeCenter();
                } else {
                    placeNameTextView.setText(selectedPlaceName);
                    skipNextCameraIdle = false;
                }
            }
        });

        // Runs once the map is ready, when the map fragment's own button views exist.
        moveGpsButton();

        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fused last location through googleApiClient; when no fix is known it
                // is null and the tap does nothing.
                Location location = LocationServices.FusedLocationApi.getLastLocation(getGoogleApiClient(DeliveryAddressFragment.this));
                if (location != null) {
                    presenter.onCameraIdle(location.getLatitude(), location.getLongitude());
                }
            }
        });
    }

    /**
     * Static accessor that the anonymous click listener uses to reach the private client.
     */
    static GoogleApiClient getGoogleApiClient(DeliveryAddressFragment deliveryAddressFragment) {
        return deliveryAddressFragment.googleApiClient;
    }

    private boolean isAccessFineLocationPermissionGranted() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Moves the map's own location button to the top right, 100dp from the top and 16dp from the
     * end, by finding it through fixed view ids in the map fragment's hierarchy. Each lookup is
     * null-checked, and any exception, such as a failed cast of the layout params, leaves the
     * button where it was.
     */
    private void moveGpsButton() {
        try {

            // Get map's layout
            View mapView = getChildFragmentManager().findFragmentById(R.id.mapFragment).getView();
            if (mapView != null) {

                // Get GoogleMap buttons container
                View googleMapBtnContainer = mapView.findViewById(Integer.parseInt("1"));
                if (googleMapBtnContainer != null) {

                    // Get container for GPS button
                    View buttonsHolder = (View) googleMapBtnContainer.getParent();
                    if (buttonsHolder != null) {

                        // Get GPS button
                        View mapGpsButton = buttonsHolder.findViewById(Integer.parseInt("2"));
                        if (mapGpsButton != null) {

                            // Position GPS button
                            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mapGpsButton.getLayoutParams();
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0); // Remove rule to place on top
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE); // Place on top
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0); // Remove left alignment
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_START, 0); // Remove start alignment
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_END, 0); // Remove end alignment
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE); // Place on right
                            rlp.setMarginStart(ViewUtil.dpToPx(16));
                            rlp.setMargins(ViewUtil.dpToPx(0), ViewUtil.dpToPx(100), ViewUtil.dpToPx(16), ViewUtil.dpToPx(0));
                        }
                    }
                }
            }
        } catch (Exception e) {

            // Ignore, in case layout is changed
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_delivery_address, container, false);

        // Runs the generated binder, which fills the @BindView fields and click handlers before
        // onViewCreated uses them.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        // presenter is null when the view was never created, since injection happens in
        // onViewCreated.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void zoomTo(float zoom, Double latitude, Double longitude) {
        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
        map.moveCamera(cameraUpdate);
    }

    @Override
    public void hideMapLocationButton() {
        // Without fine location permission nothing happens. With it, the last known fix, if there
        // is one, reaches the presenter as a camera idle point through moveToLocation.
        if (!isAccessFineLocationPermissionGranted()) {
            return;
        }
        LocationServices.getFusedLocationProviderClient(requireContext()).getLastLocation()
                .addOnSuccessListener(requireActivity(), location -> moveToLocation(location));
    }

    @Override
    public void enableConfirm() {
        // Logs an inside-zone event for the current service, then swaps the request-us panel for
        // the proceed panel.
        ServiceType serviceType = session.getCurrentService();
        if (serviceType != null) {
            switch (serviceType) {
                case FOOD:
                    LemonAnalytics.FoodEvents.locationInsideZone();
                    break;
                case SUPERMARKET:
                    LemonAnalytics.MartEvents.locationInsideZone();
                    break;
                case LEMON_CHEF:
                    LemonAnalytics.ChefEvents.locationInsideZone();
                    break;
            }
        }
        showProceedView();
    }

    @Override
    public void disableConfirm() {
        // The restaurant texts are the default; the supermarket and chef services replace both
        // strings, and any other service keeps them.
        String action = getString(R.string.browse_restaurants);
        String message = getString(R.string.notify_me_restaurant_delivery_message);
        if (session.getCurrentService() == ServiceType.SUPERMARKET) {
            action = getString(R.string.browse_supermarket);
            message = getString(R.string.notify_me_supermarket_delivery_message);
        } else if (session.getCurrentService() == ServiceType.LEMON_CHEF) {
            action = getString(R.string.browse_chefs);
            message = getString(R.string.notify_me_chef_delivery_message);
        }

        // The dialog appears only when the host is DeliveryAddressActivity; in any other host this
        // method shows nothing.
        if (getActivity() instanceof DeliveryAddressActivity) {
            // The font name is the part after the first slash in app_font, so a value like
            // fonts/a.ttf gives a.ttf, and the resource must contain a slash. The positive button
            // saves the default location and then closes the screen through hideEmptyState.
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.thank_you)
                    .content(message)
                    .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                    .positiveText(action)
                    .negativeText(R.string.close)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Saved before hideEmptyState, which finishes the activity.
                            presenter.saveDefaultLocation();
                            dialog.dismiss();
                            hideEmptyState();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void showLoading() {
        notifyMeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConfirmButton() {
        notifyMeProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideKeyboard() {
        notifyMeProgress.setVisibility(View.GONE);
    }

    @Override
    public void showSaveProgress() {
        notifyMeButton.setVisibility(View.GONE);
    }

    @Override
    public void hideSaveProgress() {
        // Logs an outside-zone event for the current service, then hides the pending-orders group
        // and shows the request-us panel.
        ServiceType serviceType = session.getCurrentService();
        if (serviceType != null) {
            switch (serviceType) {
                case FOOD:
                    LemonAnalytics.FoodEvents.locationOutsideZone();
                    break;
                case SUPERMARKET:
                    LemonAnalytics.MartEvents.locationOutsideZone();
                    break;
                case LEMON_CHEF:
                    LemonAnalytics.ChefEvents.locationOutsideZone();
                    break;
            }
        }
        showEmptyState();
        showRequestUsView();
    }

    @Override
    public void showAddressList() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideAddressList() {
        // Only a MainActivity host shows the pending-orders group, sliding it in over 300 ms;
        // other hosts leave it as it is.
        if (getActivity() instanceof MainActivity) {
            pendingOrdersViewGroup.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInUp).duration(300).playOn(pendingOrdersViewGroup);
        }
    }


    public void showProceedView() {
        // Acts only while requestUsViewGroup is not GONE. Once it is GONE, proceedViewGroup is
        // left unchanged, so the two panels switch together only from the request-us state.
        if (requestUsViewGroup.getVisibility() != View.GONE) {
            requestUsViewGroup.setVisibility(View.GONE);
            proceedViewGroup.setVisibility(View.VISIBLE);
        }
    }

    public void showRequestUsView() {
        // Mirror of showProceedView: it switches only when request-us is not already visible.
        if (requestUsViewGroup.getVisibility() != View.VISIBLE) {
            requestUsViewGroup.setVisibility(View.VISIBLE);
            proceedViewGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDeliveryZones(List<DeliveryZone> zones) {
        // Each zone's points become one polygon, in order; polygons from earlier calls stay on the
        // map.
        for (DeliveryZone zone : zones) {
            PolygonOptions polygonOptions = new PolygonOptions();
            for (LemonPoint point : zone.getPoints()) {
                polygonOptions.add(new LatLng(point.getLat(), point.getLng()));
            }
            map.addPolygon(polygonOptions
                    .strokeColor(Color.WHITE)
                    .fillColor(ContextCompat.getColor(getActivity(), R.color.zone)));
        }
    }

    @Override
    public void showRestaurants(List<Restaurant> restaurants){

        // Diffs the given list against restaurantMarkers by restaurant id. Ids no longer present
        // lose their marker, new ids get one, and ids already shown keep their existing marker
        // unchanged. Example: with {a, b} shown, a new list [b, c] removes a's marker, adds c's
        // and leaves b's.
        Set<String> currentIds = new LinkedHashSet<>();
        for (Restaurant restaurant : restaurants) {
            currentIds.add(restaurant.getRestaurantId());
        }

        List<Restaurant> added = new ArrayList<>();
        List<String> removed = new ArrayList<>();

        // added is built before any put, so an id repeated in the list gets a marker for each
        // copy, while restaurantMarkers keeps only the last.
        for (Restaurant newRestaurant : restaurants) {
            if (!restaurantMarkers.containsKey(newRestaurant.getRestaurantId())) {
                added.add(newRestaurant);
            }
        }

        for (String id : restaurantMarkers.keySet()) {
            if (!currentIds.contains(id)) {
                removed.add(id);
            }
        }

        // Removal happens after the scan, since removing entries inside the keySet loop would
        // break the iteration.
        for (String id : removed) {
            Marker marker = restaurantMarkers.get(id);
            // markerIcons is keyed by the Marker, so the marker is fetched before its id entry is
            // removed.
            markerIcons.remove(marker);
            restaurantMarkers.remove(id);
            marker.remove();
        }

        // draw a rounded border around the picture
        final Transformation circleTransform = new com.makeramen.roundedimageview.RoundedTransformationBuilder()
                .borderColor(ContextCompat.getColor(getActivity(), R.color.lemon_food_colorPrimaryDark))
                .borderWidthDp(1.1f)
                .cornerRadiusDp(30f)
                .oval(false)
                .build();

        // Each marker is put in both maps before its image load starts, so the loaded icon has a
        // live PicassoMarker to land on.
        for (Restaurant newRestaurant : added) {
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(new LatLng(newRestaurant.getLatitude(), newRestaurant.getLongitude()))
                    .title(newRestaurant.getName())
                    .snippet(newRestaurant.getDescriptions()));
            PicassoMarker picassoMarker = new PicassoMarker(marker);
            markerIcons.put(marker, picassoMarker);
            restaurantMarkers.put(newRestaurant.getRestaurantId(), marker);

            //load picture from URL
            RequestCreator creator;

            // A missing or empty thumbnail URL falls back to the round launcher icon, without the
            // border transform.
            if (!TextUtils.isEmpty(newRestaurant.getThumbnailUrl())) {
                creator = Picasso.with(getActivity())
                        .load(newRestaurant.getThumbnailUrl())
                        .resize((int) Utils.convertDpToPixel(30f), (int) Utils.convertDpToPixel(30f))
                        .centerCrop()
                        .transform(circleTransform);
            } else {
                creator = Picasso.with(getActivity())
                        .load(R.mipmap.ic_food_launcher_round)
                        .resize((int) Utils.convertDpToPixel(30f),(int) Utils.convertDpToPixel(30f))
                        .centerCrop();
            }

            creator.into(picassoMarker);
        }
    }

    @Override
    public void showEmptyState() {
        pendingOrdersViewGroup.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyState() {
        // Puts the favourite label, or else the last geocoded address, as EXTRA_ADDRESS. Opened
        // without coordinates, it starts FoodMainActivity; opened with them, it returns the intent
        // to the caller as RESULT_OK. Either way the host activity finishes.
        Intent intent = new Intent(requireContext(), FoodMainActivity.class);
        if (!selectedPlaceName.isEmpty()) {
            intent.putExtra("EXTRA_ADDRESS", selectedPlaceName);
        } else
            if (address != null) {
                intent.putExtra("EXTRA_ADDRESS", address);
            }

        if (latitude == null && longitude == null) {
            startActivity(intent);
        } else {
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        getActivity().finish();
    }

    @Override
    public void showMessage(String address) {
        // A null address leaves both the text and the stored address unchanged; an empty one is
        // shown as "--". Parts keep their own surrounding spaces.
        if (address != null) {
            // keep only the first three comma-separated parts
            if (!TextUtils.isEmpty(address)) {
                String elements[] = address.split(",");
                StringBuilder total = new StringBuilder();
                for (int i = 0; i < elements.length; i++) {
                    if (i == 3) break;
                    total.append(elements[i]);
                    // The separator follows parts 0 and 1 unless the part is the last. "A,B,C,D"
                    // gives "A, B, C", while "A,B" gives "A, B".
                    if (i < 2 && i < elements.length - 1) {
                        total.append(", ");
                    }
                }
                address = total.toString();
            } else {
                address = "--";
            }
            this.address = address;
            placeNameTextView.setText(address);
        }
    }


    @Override
    public void showMapLocationButton() {
        // Returns early when detached or without fine location permission. Otherwise the built-in
        // location layer is turned off, and any previous circle is replaced by a 100-metre circle
        // at the presenter's current point, so only one circle stays drawn.
        if (getActivity() == null) {
            return;
        }
        if (!isAccessFineLocationPermissionGranted()) {
            return;
        }
        map.setMyLocationEnabled(false);

        if (myLocationCircle != null) {
            myLocationCircle.remove();
        }
        myLocationCircle = map.addCircle(new CircleOptions()
                .center(new LatLng(presenter.getCurrentLatLng().latitude, presenter.getCurrentLatLng().longitude))
                .radius(100)
                .strokeWidth(0)
                .strokeColor(Color.parseColor("#15FF3232"))
                .fillColor(Color.parseColor("#15FF3232")));
    }

    @Override
    public void showErrorMessage(String errorMessage) {

    }

    @Override
    public void showTimeoutMessage() {

    }

    @Override
    public void onStart() {
        // Registers for the sticky permission events and connects the client built in
        // onViewCreated; onConnected then notifies the presenter.
        super.onStart();
        EventBus.getDefault().register(this);
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        // Undoes onStart. Stopping and forgetting the location listener lets requestLocationUpdate
        // subscribe again after the next connect, and then the client disconnects.
        super.onStop();

        EventBus.getDefault().unregister(this);

        if (googleApiClient.isConnected()) {
            if (locationListener != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
                locationListener = null;
            }
            googleApiClient.disconnect();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void requestLocationUpdate() {
        // Subscribes at most once per connection. It returns early when the client is missing or
        // disconnected, the fragment is detached, permission is missing or a listener already
        // exists. Otherwise the last known fix goes to the presenter as a camera idle point first,
        // and then updates every 1000 ms, with no minimum displacement, go to
        // presenter.onLocationChanged.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            if (getActivity() == null) {
                return;
            }
            if (!isAccessFineLocationPermissionGranted()) {
                return;
            }
            if (locationListener != null) {
                return;
            }
            FusedLocationProviderApi locationApi = LocationServices.FusedLocationApi;
            Location location = locationApi.getLastLocation(googleApiClient);
            if (location != null) {
                presenter.onCameraIdle(location.getLatitude(), location.getLongitude());
            }
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(final Location location) {
                    presenter.onLocationChanged(location.getLatitude(), location.getLongitude());
                }
            };
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(100);
            locationRequest.setInterval(1000);
            locationRequest.setFastestInterval(1000);
            locationRequest.setSmallestDisplacement(0);

            locationApi.requestLocationUpdates(googleApiClient, locationRequest, locationListener);
        }
    }

    @Override
    public void stopLocationRequest() {
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection runs first because every later step uses presenter or session. The presenter
        // receives this view through attachView before initialize gets the coordinates and
        // permission state.
        initDaggerComponent();

        bottomSheetBehavior = BottomSheetBehavior.from(deliveryAddressSheetViewGroup);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Redraw the view once the sheet is expanded
                    view.invalidate();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        initGoogleApiClient();

        initMapFragment();

        latitude = null;
        longitude = null;
        Bundle bundle = getArguments();
        // Coordinates are read only when both keys are present; otherwise both stay null.
        if (bundle != null && bundle.containsKey("EXTRA_LATITUDE") &&
                bundle.containsKey("EXTRA_LONGITUDE")) {
            latitude = bundle.getDouble("EXTRA_LATITUDE");
            longitude = bundle.getDouble("EXTRA_LONGITUDE");
        }

        presenter.attachView(this);

        boolean isLocationPermissionGranted = isAccessFineLocationPermissionGranted();
        presenter.initialize(latitude, longitude, isLocationPermissionGranted);

        // Needed to get results from onCreateOptionsMenu in the fragment
        setHasOptionsMenu(true);

        AppConfig appConfig;
        // Falls back to the default region config when no session was injected.
        if (session != null) {
            appConfig = session.getRegion();
        } else {
            appConfig = AppConfig.getDefault();
        }

        if (!appConfig.isEnableOsmPlaceSearch()) {
            searchViewGroup.setVisibility(View.GONE);
        }

        // tutorial
        if (appConfig.isEnableFoodTutorial() && getActivity() instanceof MainActivity) {
            View activityContinueButton = getActivity().findViewById(R.id.continueButton);
            if (activityContinueButton != null) {
                new me.toptas.fancyshowcase.FancyShowCaseView.Builder(getActivity())
                        .focusOn(activityContinueButton)
                        .title(getString(R.string.tutotrial_select_delivery_address))
                        .showOnce("select_delivery_address")
                        .build()
                        .show();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The save item is consumed with no further action.
        if (id == R.id.action_save) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches request code 1 from onSearchClicked; cancelled results are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            final PlaceItem place = (PlaceItem) data.getSerializableExtra("SELECTED_PLACE");

            String name = place.getName();
            String address;

            // Favourites get a label: the two known favourite types map to the home and work
            // strings, any other type is shown as written, and skipNextCameraIdle makes the next
            // idle keep that label instead of geocoding.
            if (place.isFavorite()) {
                skipNextCameraIdle = true;
                String type = place.getFavoriteName();
                if (type.equals("addr:my_home")) {
                    selectedPlaceName = getString(R.string.my_home);
                } else if (type.equals("addr:my_work")) {
                    selectedPlaceName = getString(R.string.work);
                } else {
                    selectedPlaceName = type;
                }
            } else {
                skipNextCameraIdle = false;
                selectedPlaceName = "";
            }

            address = place.getAddress();
            LatLng latLng = new LatLng(place.getLatitude(), place.getLongitude());

            // The label shows at once; for a place that is not a favourite, the text changes only
            // when the next reverse geocode runs.
            if (!TextUtils.isEmpty(selectedPlaceName)) {
                placeNameTextView.setText(selectedPlaceName);
            }
            presenter.onSearchResult(latLng.latitude, latLng.longitude, 17.0f);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
