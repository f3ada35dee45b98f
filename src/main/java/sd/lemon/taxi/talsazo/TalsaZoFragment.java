/*
 * Turns one taxi order's tracking into screen and map updates, driven by presenter callbacks.
 * onViewCreated binds the views, injects a new presenter after releasing any earlier one, attaches
 * the map fragment and passes the order's fields to bindOrder. onMapReady then asks the presenter
 * to draw the route. Map callbacks return without drawing until the map is ready, and text
 * callbacks need the views bound in onViewCreated. driverDetails and channelId are filled by
 * callbacks and read when the chat opens or a snackbar is built.
 */
package sd.lemon.taxi.talsazo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;

import app.config2.Session;
import app.lemon.R;
import chat2.ChatMessage;
import sd.lemon.chat.MessagingActivity;
import sd.lemon.commons.BaseFragment;
import sd.lemon.domain.driver.DriverDetails;
import sd.lemon.domain.order.Order;
import sd.lemon.taxi.finddriver.FindDriverFragment;
import talsazo.di.TalsaZoComponent;
import talsazo.di.TalsaZoModule;

/**
 * Taxi driver tracking: the map with pickup, dropoff and driver, the order status, the driver's
 * details, the cancel countdown, and the way to the driver chat. The order arrives as an argument
 * and is bound to DriverTrackingPresenter once the view exists; the presenter keeps polling the
 * order and the driver's location until the fragment is destroyed.
 */
public class TalsaZoFragment extends BaseFragment implements DriverView, OnMapReadyCallback {

    /**
     * Bundle key under which newInstance stores the Order and onViewCreated reads it back.
     */
    private static final String EXTRA_ORDER = "EXTRA_ORDER";

    /**
     * Replaced on each onViewCreated by injection; the click lambdas read this field at click
     * time, so they reach the current presenter.
     */
    DriverTrackingPresenter presenter;

    Session session;

    private GoogleMap googleMap;

    private TextView statusTextView;
    private TextView driverNameTextView;
    private TextView carPlateTextView;
    private TextView taxiNumberTextView;
    private TextView carDescriptionTextView;
    private TextView cancelTimerTextView;
    private TextView unreadMessagesTextView;
    private View progressView;
    private View chatButton;

    /**
     * Null until showDriverInfo runs; openChat and showSnackbar read it.
     */
    private DriverDetails driverDetails;
    /**
     * Starts as the order's channel and is replaced by any non-null channel passed to
     * showDriverDetails.
     */
    private String channelId;

    public static TalsaZoFragment newInstance(Order order) {
        TalsaZoFragment fragment = new TalsaZoFragment();
        Bundle args = new Bundle();
        // The Order is stored as Serializable, so the arguments can be saved with the fragment's
        // state.
        args.putSerializable(EXTRA_ORDER, order);
        fragment.setArguments(args);
        return fragment;
    }

    private void initDaggerComponent() {
        TalsaZoComponent.builder()
                .appComponent(getAppComponent())
                .talsaZoModule(new TalsaZoModule())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taxi_track_driver, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusTextView = view.findViewById(R.id.statusTextView);
        driverNameTextView = view.findViewById(R.id.driverFullNameTextView);
        carPlateTextView = view.findViewById(R.id.carPlateTextView);
        taxiNumberTextView = view.findViewById(R.id.taxiNumberTextView);
        carDescriptionTextView = view.findViewById(R.id.carDescriptionTextView);
        cancelTimerTextView = view.findViewById(R.id.cancelTimerTextView);
        unreadMessagesTextView = view.findViewById(R.id.unreadMessagesTextView);
        progressView = view.findViewById(R.id.progressView);
        chatButton = view.findViewById(R.id.chatButton);

        view.findViewById(R.id.callDriverButton).setOnClickListener(v -> presenter.callDriver());
        chatButton.setOnClickListener(v -> openChat());

        // Releases the earlier presenter before injection replaces it; on the first view creation
        // the field is still null.
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Must come before attachView and bindOrder, which both use the injected presenter.
        initDaggerComponent();
        presenter.attachView(this);

        // After recreation the child map fragment is restored under the same container id, so it
        // is reused rather than added twice.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapViewGroup);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.mapViewGroup, mapFragment).commitNow();
        }
        // onMapReady may arrive after bindOrder below has already produced callbacks; map
        // callbacks before then draw nothing.
        mapFragment.getMapAsync(this);

        // Needs the arguments set by newInstance; a fragment created any other way has none and
        // fails here.
        Order order = (Order) getArguments().getSerializable(EXTRA_ORDER);
        channelId = order.getChannelId();
        presenter.bindOrder(order.getDriverId(), order.getStatus(),
                order.getPickupLatitude(), order.getPickupLongitude(),
                order.getDropoffLatitude(), order.getDropoffLongitude(),
                order.getOrderId(), order.getRouteRef(), order.getChannelId());
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Until this assignment, every map callback returns early, so the route is requested now
        // that drawing can happen.
        googleMap = map;
        presenter.showRoute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the chat started by openChat.
        presenter.resetMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the view was never created, because injection happens in onViewCreated.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Opens the chat with the driver; needs the order's channel.
     */
    private void openChat() {
        if (channelId == null) {
            return;
        }
        // Before showDriverInfo has run, the chat opens with a null name, mobile number and
        // avatar.
        String name = driverDetails != null ? driverDetails.getFullName() : null;
        String mobile = driverDetails != null ? driverDetails.getMobileNumber() : null;
        String avatar = driverDetails != null ? driverDetails.getProfileImage() : null;
        startActivity(MessagingActivity.createIntent(requireContext(), channelId, name, mobile, avatar));
    }

    // DriverView

    @Override
    public void showPlate(String plate) {
        carPlateTextView.setText(plate);
    }

    @Override
    public void showTaxiNumber(String taxiNumber) {
        taxiNumberTextView.setText(taxiNumber);
    }

    @Override
    public void showDriverName(String driverName) {
        driverNameTextView.setText(driverName);
    }

    @Override
    public void clearRoute() {
        // Only hides the chat button; map drawings stay until clearMarkers or the next camera
        // move.
        chatButton.setVisibility(View.GONE);
    }

    @Override
    public void clearMarkers() {
        if (googleMap != null) {
            googleMap.clear();
        }
    }

    /**
     * (lat, lng) is the driver, drawn as the car rotated by its bearing, as the waiting screen
     * draws it; latLng is the target (pickup, then drop-off), which keeps its marker and the camera.
     */
    @Override
    public void moveCameraToLocation(Double lat, Double lng, LatLng latLng, Float bearing) {
        // Without a target nothing is drawn, not even the driver.
        if (googleMap == null || latLng == null) {
            return;
        }
        // Removes all earlier drawings, including the markers and line from showTripSummary, so
        // each call leaves at most two markers.
        googleMap.clear();
        if (lat != null && lng != null) {
            // The car icon is decoded and scaled to 18 by 35 dp on every call.
            Bitmap car = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_lemon_go),
                    (int) FindDriverFragment.dpToPx(18), (int) FindDriverFragment.dpToPx(35), false);
            googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).rotation(bearing)
                    .icon(BitmapDescriptorFactory.fromBitmap(car)));
        }
        googleMap.addMarker(new MarkerOptions().position(latLng));
        // newLatLng pans the camera without changing the zoom, so the zoom set by showTripSummary
        // is kept.
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
        // Unlike hideProgress, this also hides the cancel countdown; showCancelTimer makes it
        // visible again.
        cancelTimerTextView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showStatus(String status) {
        statusTextView.setText(status);
    }

    /**
     * Pickup and dropoff (first to fourth) are drawn as markers joined by a line; a missing
     * dropoff draws the pickup only. The fifth and sixth values, when given, are the driver.
     */
    @Override
    public void showTripSummary(Double first, Double second, Double third, Double fourth, Double fifth, Double sixth) {
        // A partial dropoff pair or a partial fifth and sixth pair only skips that marker.
        if (googleMap == null || first == null || second == null) {
            return;
        }
        LatLng pickup = new LatLng(first, second);
        googleMap.addMarker(new MarkerOptions().position(pickup).title(getString(R.string.pickup)));
        if (third != null && fourth != null) {
            LatLng dropoff = new LatLng(third, fourth);
            googleMap.addMarker(new MarkerOptions().position(dropoff).title(getString(R.string.dropoff)));
            // A straight segment between the two points, not a road route.
            googleMap.addPolyline(new PolylineOptions().add(pickup, dropoff).color(Color.DKGRAY));
        }
        if (fifth != null && sixth != null) {
            googleMap.addMarker(new MarkerOptions().position(new LatLng(fifth, sixth)));
        }
        // Centres on the pickup at zoom 14 without animation, even when a dropoff was drawn.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickup, 14f));
    }

    @Override
    public void showErrorMessage(String message) {
        showSnackbar(message);
    }

    @Override
    public void showInfoMessage(String message) {
        showSnackbar(message);
    }

    @Override
    public void showMessageResource(int messageRes) {
        // Writes to the same view as showStatus and showTitle; whichever runs last is what shows.
        statusTextView.setText(messageRes);
    }

    @Override
    public void showTimeoutMessage() {
        showSnackbar(getString(R.string.timed_out));
    }

    /**
     * Shows the driver's number with an action that dials it.
     */
    @Override
    public void showSnackbar(final String message) {
        // Nothing is shown after the view is destroyed or for a null message.
        if (getView() == null || message == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);
        // The dial action appears only when the text equals the stored driver mobile exactly; any
        // other message gets a plain snackbar.
        if (driverDetails != null && message.equals(driverDetails.getMobileNumber())) {
            snackbar.setAction(R.string.taxi_call_driver, v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + message))));
        }
        snackbar.show();
    }

    @Override
    public void showDriverDetails(String text, DriverDetails driverDetails) {
        if (text != null) {
            // For example, a non-null channel id replaces the order's channel and reveals the chat
            // button; null leaves both unchanged.
            channelId = text;
            chatButton.setVisibility(View.VISIBLE);
        }
        if (driverDetails != null) {
            showDriverInfo(driverDetails);
        }
    }

    @Override
    public void showDriverInfo(DriverDetails driverDetails) {
        // Stored for openChat and the snackbar's dial action; the taxi number is not set here,
        // only through showTaxiNumber.
        this.driverDetails = driverDetails;
        driverNameTextView.setText(driverDetails.getFullName());
        carPlateTextView.setText(driverDetails.getCarPlate());
        carDescriptionTextView.setText(driverDetails.getCarDesc());
    }

    /**
     * position is the number of chat messages not read yet; zero hides the badge.
     */
    @Override
    public void showStatusChange(ChatMessage message, int position) {
        // For example, 3 shows a badge reading 3, while zero or a negative count hides it.
        if (position > 0) {
            unreadMessagesTextView.setVisibility(View.VISIBLE);
            unreadMessagesTextView.setText(String.valueOf(position));
        } else {
            unreadMessagesTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCancelTimer(String time) {
        cancelTimerTextView.setVisibility(View.VISIBLE);
        cancelTimerTextView.setText(time);
    }

    @Override
    public void finishTracking() {
        if (getActivity() != null) {
            // Leaves through the host's back handling; when the fragment is detached there is no
            // activity and nothing happens.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void showTitle(int titleRes) {
        statusTextView.setText(titleRes);
    }
}
