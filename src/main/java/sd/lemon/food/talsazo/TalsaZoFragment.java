/*
 * Draws an order's route and driver on a Google map and fills a driver info panel, through the
 * DriverTrackingView methods the presenter calls. Setup runs in order: onCreateView binds views,
 * onViewCreated injects the presenter, requests the map asynchronously and passes the order id,
 * and onMapReady stores the map before calling presenter.resume(). The call button forwards to
 * presenter.callDriver(), dialDriver opens the phone dialer, and onDestroy stops tracking.
 */
package sd.lemon.food.talsazo;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import com.squareup.picasso.Picasso;

import app.lemon.R;
import sd.lemon.commons.BaseFragment;
import sd.lemon.food.domain.driver.DriverDetails;

import talsazo.di2.TalsaZoComponent;
import talsazo.di2.TalsaZoModule;

public class TalsaZoFragment extends BaseFragment implements DriverTrackingView, OnMapReadyCallback {

    @BindView(R.id.mapViewGroup)
    ViewGroup mapViewGroup;

    @BindView(R.id.driverInfoViewGroup)
    ViewGroup driverInfoViewGroup;

    /**
     * Filled by TalsaZoFragmentMembersInjector during initDaggerComponent; null before
     * onViewCreated.
     */
    DriverTrackingPresenter presenter;

    @BindView(R.id.driverFullNameTextView)
    TextView driverFullNameTextView;

    @BindView(R.id.driverImageView)
    CircleImageView driverImageView;

    /**
     * Null until onMapReady; the drawing methods use it without a null check, so they must only
     * run after the map is ready.
     */
    private GoogleMap googleMap;

    /**
     * The single driver marker, replaced rather than moved on every position update.
     */
    private Marker driverMarker;

    public static TalsaZoFragment newInstance(String orderId) {
        TalsaZoFragment fragment = new TalsaZoFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_ORDER_ID", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Padding is a fraction of screen width: 0.3 on a 1080-pixel-wide display gives 324 pixels;
     * the full display size, not the map view's size, is given as the area to fit.
     */
    private void animateCameraToBounds(LatLngBounds bounds, double perCentPadding) {
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        int displayHeight = getResources().getDisplayMetrics().heightPixels;
        int padding = (int) (perCentPadding * displayWidth);

        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, displayWidth, displayHeight, padding);
        googleMap.animateCamera(cu);
    }

    private void showDriverMarker(LatLng location, int drawable, Float heading) {
        new StringBuilder().append("showDriver: ").append(location.toString());

        // The icon is decoded and scaled on every call; a 100×60 bitmap becomes 80×48 at factor
        // 0.8.
        Bitmap orig = BitmapFactory.decodeResource(getResources(), drawable);
        Bitmap scaledMarker = scaleBitmap(orig, 0.8f);
        MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(scaledMarker))
                .position(location).rotation(heading);

        // Removing the previous marker first keeps one driver marker on the map.
        if (driverMarker != null) {
            driverMarker.remove();
        }
        driverMarker = googleMap.addMarker(options);
    }


    private void initDaggerComponent() {
        // Builds the component from the app component and a module given this fragment, then fills
        // presenter.
        TalsaZoComponent.builder().appComponent(getAppComponent())
                .talsaZoModule(new TalsaZoModule(this)).build().inject(this);
    }

    private void initMapFragment() {
        // The map fragment is looked up by id among child fragments; getMapAsync calls onMapReady
        // later on the main thread.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void moveDriverMarker(Double driverLatitude, Double driverLongitude, LatLng destination, Float heading) {
        showDriverMarker(new LatLng(driverLatitude, driverLongitude), R.drawable.ic_motor_top, heading);
        LatLngBounds bounds = LatLngBounds.builder().include(new LatLng(driverLatitude, driverLongitude))
                .include(destination).build();
        animateCameraToBounds(bounds, 0.3);
    }

    // Scales an existing Bitmap down or up by the provided factor
    public Bitmap scaleBitmap(Bitmap original, float factor) {

        // Math.round takes the nearest whole pixel; a factor that rounds a side to 0 makes
        // createScaledBitmap throw, and false skips bilinear filtering.
        int sizeX = Math.round(original.getWidth() * factor);
        int sizeY = Math.round(original.getHeight() * factor);

        return Bitmap.createScaledBitmap(original, sizeX, sizeY, false);
    }

    @Override
    public void drawRoute2(String encodedRoute) {
        new StringBuilder().append("drawRoute() called with: routeRef = [").append(encodedRoute).append("]");
        // A null or empty route draws nothing.
        if (TextUtils.isEmpty(encodedRoute)) return;
        // PolyUtil decodes the encoded-polyline string into coordinates; each call adds another
        // line without removing earlier ones until showRouteMarkers clears the map.
        List<LatLng> points = com.google.maps.android.PolyUtil.decode(encodedRoute);
        PolylineOptions lineOptions = new PolylineOptions()
                .color(getResources().getColor(R.color.colorPrimary))
                .addAll(points);

        googleMap.addPolyline(lineOptions);
    }

    @OnClick(R.id.callDriver)
    public void onCallDriverClicked() {
        presenter.callDriver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_food_track_driver, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null here if the view was never created and injection never ran.
        if (presenter != null) {
            presenter.stopTracking();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Applies the dark style only when the device is in night mode; otherwise the default
        // style stays.
        if ((getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.dark_map_style));
        }
        // Tracking starts only after googleMap is stored, so updates that follow have a map to
        // draw on.
        presenter.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before setOrderId, since presenter is null until then.
        initDaggerComponent();
        initMapFragment();
        String orderId = getArguments().getString("EXTRA_ORDER_ID");
        presenter.setOrderId(orderId);
    }

    @Override
    public void showDriverDetails(DriverDetails driverDetails) {
        driverInfoViewGroup.setVisibility(View.VISIBLE);
        driverFullNameTextView.setText(driverDetails.getFullName());
        // The image is loaded only when a profile image value is present; otherwise the current
        // picture stays.
        if (!TextUtils.isEmpty(driverDetails.getProfileImage())) {
            Picasso.with(getActivity()).load(driverDetails.getProfileImage()).into(driverImageView);
        }
    }

    @Override
    public void showRouteMarkers(double pickupLat, double pickupLon, double destinationLat, double destinationLon) {
        LatLng pickup = new LatLng(pickupLat, pickupLon);
        LatLng destination = new LatLng(destinationLat, destinationLon);
        new StringBuilder().append("pickup: ").append(pickup.toString());
        new StringBuilder().append("destination: ").append(destination.toString());
        // clear() removes every marker and polyline, including the driver marker and any drawn
        // route, before the two pins are added.
        googleMap.clear();
        LatLngBounds bounds = LatLngBounds.builder().include(pickup).include(destination).build();

        MarkerOptions pickupMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pickup_pin))
                .position(pickup).title(getString(R.string.restaurant));
        MarkerOptions destinationMarker = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dropoff_pin)).position(destination).title(getString(R.string.client));

        googleMap.addMarker(pickupMarker);
        googleMap.addMarker(destinationMarker);
        // Pickup and destination are framed with 40 percent padding, wider than the 30 percent
        // used for driver updates.
        animateCameraToBounds(bounds, 0.4);
    }

    @Override
    public void dialDriver(String driverPhone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverPhone));
        startActivity(dialIntent);
    }

}
