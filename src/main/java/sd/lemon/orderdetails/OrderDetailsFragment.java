/*
 * Shows one order on screen: its amounts, addresses, distance or open-trip time, status, driver
 * card, and a map with pickup and drop-off pins. onCreateView inflates the layout and binds views;
 * onViewCreated injects the presenter, requests the map, then hands the presenter an Order or an
 * order id from the arguments and calls refreshView. The presenter then drives the screen through
 * the OrderDetailsView callbacks, and each callback's effect is what its body does, for example
 * showLoading only hides the cancel button. The map is set in onMapReady, which then asks the
 * presenter for the route that showRoute draws. The order saved by showOrderDetails is what
 * onRateClicked reads.
 */
package sd.lemon.orderdetails;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import analytics.LemonAnalytics;

import app.lemon.R;
import sd.lemon.commons.BaseFragment;
import sd.lemon.commons.TimeUtil;
import sd.lemon.domain.driver.DriverDetails;
import sd.lemon.domain.lemonservices.LemonService;
import sd.lemon.domain.order.Order;
import sd.lemon.domain.order.entities.CancelReason;
import sd.lemon.orders.OrderListAdapter;
import sd.lemon.taxi.main.MainActivity;
import sd.lemon.taxi.rating.RatingFragment;
import sd.lemon.tickets.createticket.CreateTicketActivity;

import events.OrderCancelledEvent;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import orderdetails.di.DaggerOrderDetailsComponent;
import orderdetails.di.OrderDetailsModule;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * OrderDetailsFragment.java
 * <p>
 * Displays order details.
 */

public class OrderDetailsFragment extends BaseFragment implements OrderDetailsView,
        OnMapReadyCallback {

    /**
     * Fields stay package-private because the generated binder assigns them directly. Each one is
     * non-null only between bind and unbind.
     */
    @BindView(R.id.distanceTextView)
    TextView distanceTextView;
    @BindView(R.id.paidCashTextView)
    TextView paidCashTextView;
    @BindView(R.id.paidBalanceTextView)
    TextView paidBalanceTextView;
    @BindView(R.id.paidPromoTextView)
    TextView paidPromoTextView;
    @BindView(R.id.driverMobileTextView)
    TextView driverPhoneNumberTextView;
    @BindView(R.id.fareTextView)
    TextView totalTextView;
    @BindView(R.id.driverImageView)
    CircleImageView driverImageView;
    @BindView(R.id.driverFullNameTextView)
    TextView captainNameTextView;
    @BindView(R.id.ratingCountTextView)
    TextView ratingCountTextView;
    @BindView(R.id.plateTextView)
    TextView captainDriverPlateTextView;
    @BindView(R.id.carTypeColorTextView)
    TextView captainCarTypeColorTextView;
    @BindView(R.id.driverViewGroup)
    ViewGroup driverViewGroup;
    @BindView(R.id.driverDetailsViewGroup)
    ViewGroup driverDetailsViewGroup;
    @BindView(R.id.progressView)
    CircularProgressView progressView;
    @BindView(R.id.rateOrderLayout)
    LinearLayout rateOrderButton;
    @BindView(R.id.reorderButton)
    Button reorderButton;
    @BindView(R.id.rootView)
    ViewGroup rootView;
    @BindView(R.id.actionButtonLayout)
    ViewGroup actionButtonLayout;
    @BindView(R.id.orderDetailsProgressView)
    CircularProgressView orderDetailsProgressView;
    @BindView(R.id.orderIdTextView)
    TextView orderIdTextView;
    @BindView(R.id.statusTextView)
    TextView statusTextView;
    @BindView(R.id.peakFactorTextView)
    TextView peakFactorTextView;
    @BindView(R.id.cancelTextView)
    TextView cancelButton;
    @BindView(R.id.orderDateTextView)
    TextView createdTextView;
    @BindView(R.id.startAddressTextView)
    TextView startPointTextView;
    @BindView(R.id.endAddressTextView)
    TextView endPointTextView;
    @BindView(R.id.open_trip_duration_view_group)
    LinearLayout tripDurationViewGroup;
    @BindView(R.id.open_trip_duration_text_view)
    TextView openTripDurationTextView;
    @BindView(R.id.trip_duration_divider)
    View tripDurationDivider;
    /**
     * Filled by initDaggerComponent during onViewCreated and null before that, which is why
     * onDestroy checks it.
     */
    @Inject
    OrderDetailsPresenter presenter;
    /**
     * Null until onMapReady runs. showRoute and animateToBounds both dereference it.
     */
    private GoogleMap map;
    private MaterialDialog cancelReasonDialog;
    /**
     * A new dialog is stored here on each showProgressDialog call, and dismissProgressDialog acts
     * on whichever one is stored last.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the last order passed to showOrderDetails. onRateClicked reads it, so it must be set
     * before a rate tap.
     */
    private Order order;

    /**
     * Converts dp to pixels using the system display density, where 160 dpi is 1×, and rounds to a
     * whole pixel. For example, 120 dp at 320 dpi gives 120 × 2 = 240. It uses system resources,
     * so it needs no Context.
     */
    public static float dpToPx(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.densityDpi / 160f));
    }

    /**
     * Only EXTRA_ORDER_ID is set here. onViewCreated also accepts a Serializable under
     * EXTRA_ORDER, which takes precedence when both keys are present.
     */
    public static OrderDetailsFragment newInstance(String orderId) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_ORDER_ID", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps the dialog's chosen index back to the list that filled the dialog, and the boolean goes
     * back to material-dialogs' single-choice callback. The dialog starts with -1 selected, so an
     * index outside the list returns false without logging or cancelling. Only an in-range index
     * logs the analytics event and cancels the order with that reason.
     */
    private boolean onCancelReasonSelected(List<CancelReason> cancelReasons, MaterialDialog materialDialog, View view, int which, CharSequence cancelReason) {
        if (which >= 0 && which < cancelReasons.size()) {
            CancelReason reason = cancelReasons.get(which);
            LemonAnalytics.TaxiEvents.cancelOrder();
            presenter.cancelOrder(reason);
            return true;
        }
        return false;
    }


    /**
     * Installed as the reorder button's listener by showRateDialog. The view argument is not used.
     */
    private void onReorderClicked(View view) {
        presenter.openNavigation();
    }

    /**
     * newLatLngBounds(bounds, width, height, padding) receives screenWidth as the width, padding
     * as the height, and padding / 4 as the inset. At 320 dpi that is an area screenWidth × 240 px
     * with a 60 px inset.
     */
    private void animateToBounds(LatLngBounds bounds) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = (int) dpToPx(120);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                bounds, screenWidth, padding, padding / 4);
        map.animateCamera(cameraUpdate);
    }

    /**
     * Must run before any presenter call. The module is given this fragment, so the presenter
     * reports back through the callbacks below.
     */
    private void initDaggerComponent() {
        DaggerOrderDetailsComponent
                .builder()
                .appComponent(getAppComponent())
                .orderDetailsModule(new OrderDetailsModule(this))
                .build()
                .inject(this);
    }

    /**
     * The layout must host a SupportMapFragment with id mapFragment, or getMapAsync is called on
     * null. onMapReady arrives later, asynchronously.
     */
    private void initMapFragment() {
        SupportMapFragment mapFragment = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.mapFragment);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void showOrderDetails(Order order) {
        // The order is stored first so a later rate tap sees it, even when the early return below
        // skips the rest.
        this.order = order;
        orderIdTextView.setText("# " + order.getOrderId());
        // Every amount is formatted with Locale.ENGLISH, so the number formatting does not follow
        // the device locale.
        paidPromoTextView.setText(String.format(Locale.ENGLISH,
                getString(R.string.price_sdg), order.getPaidPromo()));
        paidCashTextView.setText(String.format(Locale.ENGLISH,
                getString(R.string.price_sdg), order.getPaidCash()));
        paidBalanceTextView.setText(String.format(Locale.ENGLISH,
                getString(R.string.price_sdg), order.getPaidBalance()));
        totalTextView.setText(String.format(Locale.ENGLISH,
                getString(R.string.price_sdg), order.getPrice()));
        peakFactorTextView.setText(String.format(Locale.ENGLISH,
                getString(R.string.factor_x), order.getPeakRate()));
        createdTextView.setText(TimeUtil.getUpdatedTime(order.getCreatedAt()));
        OrderListAdapter.OrderStatusStyler.setStatus(getActivity(),
                order.getStatus(), statusTextView);

        String fromAddress = order.getFromAddress();
        String toAddress = order.getToAddress();

        // A null or empty address falls back to a placeholder. A missing destination on an open
        // order reads as open trip instead of not available.
        if (fromAddress == null || fromAddress.isEmpty()) {
            fromAddress = getString(R.string.not_available);
        }

        if (toAddress == null || toAddress.isEmpty()) {
            if (order.isOpenOrder()) {
                toAddress = getString(R.string.open_trip);
            } else {
                toAddress = getString(R.string.not_available);
            }
        }

        startPointTextView.setText(fromAddress);
        endPointTextView.setText(toAddress);

        // Open orders show the recorded trip distance and the elapsed time. Other orders show the
        // order's distance and hide the whole duration row.
        if (order.isOpenOrder()) {
            distanceTextView.setText(String.format(Locale.ENGLISH,
                    getString(R.string.distance_km), order.getOpenTripDistance()));

            // The duration is treated as seconds and split into h:m:s. For example, 3725 gives 1
            // h, 2 min and 5 s, shown as "01:02:05". Hours are not wrapped at 24.
            int duration = order.getOpenTripDuration();
            int hours = duration / 3600;
            int minutes = (duration % 3600) / 60;
            int seconds = duration % 60;
            String timeString = String.format(Locale.ENGLISH,
                    "%02d:%02d:%02d", hours, minutes, seconds);

            openTripDurationTextView.setText(timeString);
        } else {
            distanceTextView.setText(String.format(Locale.ENGLISH,
                    getString(R.string.distance_km), order.getDistance()));
            tripDurationViewGroup.setVisibility(View.GONE);
        }

        // The rated flag is a nullable Boolean with three cases. True hides the rate button. False
        // returns and leaves the button's visibility as it was. Null shows the button only when
        // the status is COMPLETED.
        if (order.getRated() != null && order.getRated()) {
            rateOrderButton.setVisibility(View.GONE);
        } else if (order.getRated() != null) {
            return;
        } else {
            if (order.getStatus() == Order.Status.COMPLETED) {
                rateOrderButton.setVisibility(View.VISIBLE);
            } else {
                rateOrderButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Its only effect is hiding the cancel button.
     */
    @Override
    public void showLoading() {
        cancelButton.setVisibility(View.GONE);
    }

    /**
     * Each end is drawn only when both of its coordinates are non-null. The camera moves only if
     * at least one end was added, because LatLngBounds.Builder.build throws when it holds no
     * points.
     */
    @Override
    public void showRoute(Double startLatitude, Double startLongitude, Double endLatitude,
                          Double endLongitude) {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();

        if (startLatitude != null && startLongitude != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(getString(R.string.pickup));
            markerOptions.icon(BitmapDescriptorFactory.
                    fromResource(R.drawable.ic_map_start_pin));

            LatLng startLatLng = new LatLng(startLatitude, startLongitude);
            markerOptions.position(startLatLng);

            map.addMarker(markerOptions);
            // Only included points shape the camera bounds. With a single end present, the bounds
            // shrink to that point.
            boundsBuilder.include(startLatLng);
        }

        if (endLatitude != null && endLongitude != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(getString(R.string.dropoff));
            markerOptions.icon(BitmapDescriptorFactory.
                    fromResource(R.drawable.ic_map_end_pin));

            LatLng endLatLng = new LatLng(endLatitude, endLongitude);
            boundsBuilder.include(endLatLng);

            markerOptions.position(endLatLng);
            map.addMarker(markerOptions);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(
                    BitmapDescriptorFactory.HUE_ORANGE));
        }

        if (startLatitude != null && startLongitude != null ||
                endLatitude != null && endLongitude != null) {
            LatLngBounds bounds = boundsBuilder.build();
            animateToBounds(bounds);
        }
    }

    @Override
    public void showDriverEta(int duration) {
        // Snackbar.make(View, int, int) reads this int as a string resource id, not a count. The
        // empty action adds a dismiss button, and tapping it closes the snackbar.
        Snackbar.make(getActivity().findViewById(android.R.id.content), duration, Snackbar.LENGTH_LONG)
                .setAction(R.string.dismiss, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    public void hideLoading() {
        // Its only effect is hiding the driver details group. hideRetryPrompt makes that group
        // visible again.
        driverDetailsViewGroup.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        // Marks the status as canceled in the busy color; no empty-state view is involved.
        statusTextView.setText(R.string.canceled);
        statusTextView.setTextColor
                (ContextCompat.getColor(getActivity(), R.color.busy_status));
    }

    @Override
    public void hideEmptyState() {
        // Only hides the reorder button that showRateDialog reveals.
        reorderButton.setVisibility(View.GONE);
    }

    @Override
    public void showCancelCountdown(String timeString) {
        // timeString is appended as given, so "00:30" yields the cancel label followed by "
        // (00:30)".
        cancelButton.setText(getString(R.string.cancel) + " (" + timeString + ")");
    }

    @Override
    public void showCancelButton() {
        // Shows the root view and the action row. hideDriverDetails hides the same two views.
        rootView.setVisibility(View.VISIBLE);
        actionButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no dialog was created or the stored one is already closed.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * This is a blocking spinner that neither back nor an outside tap can close. A later
     * dismissDialog call is what removes it.
     */
    public void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideCancelButton() {
        // Shows the order-details progress view. onCancelConfirmed hides it again.
        orderDetailsProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRetry() {
        // Shows the small progress view. hideRateDialog hides it.
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelConfirmed() {
        orderDetailsProgressView.setVisibility(View.GONE);
    }

    @Override
    public void showRateDialog() {
        // The listener is set again on every call. It opens navigation through the presenter.
        reorderButton.setVisibility(View.VISIBLE);
        reorderButton.setOnClickListener(view -> onReorderClicked(view));
    }

    @Override
    public void hideRateDialog() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showOrderCancelled(Order order) {
        // Passes the order to MainActivity under EXTRA_ORDER. requireContext throws if the
        // fragment is no longer attached.
        Intent intent = new Intent(requireContext(), MainActivity.class);
        intent.putExtra("EXTRA_ORDER", order);
        startActivity(intent);
    }

    @Override
    public void showCancelReasons(List<CancelReason> cancelReasons) {
        // The typeface is the segment after the first '/' of the app_font string, so that string
        // must contain a slash. Items are the CancelReason objects themselves, listed by their
        // toString. -1 preselects nothing, and onCancelReasonSelected receives the index.
        cancelReasonDialog = new MaterialDialog.Builder(getActivity())
                .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                .title(R.string.enter_cancel_reason)
                .items(cancelReasons)
                .itemsCallbackSingleChoice(-1, (materialDialog, view, which, text) -> onCancelReasonSelected(cancelReasons, materialDialog, view, which, text)).positiveText(R.string.select).show();
    }

    @Override
    public void dismissDialog() {
        // Closes only the progress dialog, not cancelReasonDialog.
        dismissProgressDialog();
    }

    @Override
    public void showRetryPrompt() {
        // Its only effect is hiding the driver group.
        driverViewGroup.setVisibility(View.GONE);
    }

    @Override
    public void hideRetryPrompt() {
        driverDetailsViewGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDriverDetails() {
        rootView.setVisibility(View.GONE);
        actionButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Asks the user to confirm canceling the order. On yes, it posts OrderCancelledEvent to the
     * default EventBus before asking the presenter for cancel reasons. The getActivity check skips
     * the dialog when the fragment is detached.
     */
    @Override
    public void closeScreen() {
        if (getActivity() != null) {
            new MaterialDialog.Builder(getActivity())
                    .typeface(getString(R.string.app_font).split("/")[1],
                            getString(R.string.app_font).split("/")[1])
                    .title(R.string.cancel_order)
                    .content(R.string.confirm_cancel_order)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            EventBus.getDefault().post(new OrderCancelledEvent());
                            presenter.loadCancelReasons();
                            dialog.dismiss();
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Invoked through the generated binder's debounced listener. Opens the driver chat through the
     * presenter.
     */
    @OnClick(R.id.callSupportTextView)
    public void onCallClicked() {
        presenter.openDriverChat();
    }

    /**
     * Invoked through the generated binder's debounced listener. Its only action is the
     * presenter's hideProgress.
     */
    @OnClick(R.id.cancelTextView)
    public void onCancelClicked() {
        presenter.hideProgress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_details, container, false);
        // ButterKnife.bind fills the @BindView fields from this inflated view and attaches the
        // @OnClick handlers.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null when onViewCreated never ran, because injection happens there.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        // Dark theme for google maps
        int currentNightMode = getContext().getResources().getConfiguration().uiMode;
        // Masks uiMode down to its night bits. Only the night-yes case loads the dark style from
        // the raw resource.
        switch (currentNightMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.dark_map_style);
                map.setMapStyle(style);
                break;
            default:
                break;
        }

        // The route is requested only after map is set, so showRoute has a map to draw on.
        presenter.requestRoute();
    }

    @OnClick(R.id.rateOrderLayout)
    public void onRateClicked() {
        // The rating dialog opens only while rated is null, and order must already be set by
        // showOrderDetails. The dialog is shown as non-cancelable, so back and outside taps do not
        // close it.
        if (order.getRated() == null) {
            androidx.fragment.app.DialogFragment dialogFragment =
                    RatingFragment.create(order.getOrderId(), order.getDriverId(),
                            order.getPaidCash());
            dialogFragment.setCancelable(false);
            dialogFragment.show(getActivity().getSupportFragmentManager(),
                    "RATING_FRAGMENT");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection comes first because every branch below calls the presenter.
        initDaggerComponent();
        initMapFragment();

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // A full Order wins over an id. When neither key holds a value, refreshView still runs
            // without either being passed here.
            if (bundle.containsKey("EXTRA_ORDER") &&
                    bundle.getSerializable("EXTRA_ORDER") != null) {
                Order order = (Order) bundle.getSerializable("EXTRA_ORDER");
                presenter.bindOrder(order);
            } else if (bundle.containsKey("EXTRA_ORDER_ID") &&
                    bundle.getString("EXTRA_ORDER_ID") != null) {
                String orderId = bundle.getString("EXTRA_ORDER_ID");
                presenter.setOrderId(orderId);
            }

            presenter.refreshView();
        } else {
            // With no arguments at all there is nothing to show, so the host activity is closed.
            getActivity().finish();
        }
    }

    @Override
    public void refresh() {
        // Its only action is opening the blocking progress dialog.
        showProgressDialog();
    }

    @Override
    public void showDriverDetails(DriverDetails driverDetails) {
        driverPhoneNumberTextView.setText(driverDetails.getMobileNumber());
        captainDriverPlateTextView.setText(driverDetails.getCarPlate());
        captainNameTextView.setText(driverDetails.getFullName());
        ratingCountTextView.setText(String.valueOf(driverDetails.getAvgRating()));

        // Joins the car description and color as "desc/color". A null part prints as "null".
        String carTypeAndColor = String.format("%s/%s",
                driverDetails.getCarDesc(),
                driverDetails.getCarColor());
        captainCarTypeColorTextView.setText(carTypeAndColor);

        // Picasso loads only a non-empty image URL. Otherwise driverImageView keeps whatever it
        // already shows.
        if (!TextUtils.isEmpty(driverDetails.getProfileImage())) {
            Picasso.with(getActivity())
                    .load(driverDetails.getProfileImage())
                    .into(driverImageView);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        // The snackbar is anchored on rootView, so this needs the views to still be bound.
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                .setAction(R.string.dismiss, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    public void showErrorResource(int resId) {
        showErrorMessage(getString(resId));
    }

    @Override
    public void showTimeoutMessage() {
        Toast.makeText(getActivity(), R.string.timed_out, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPhoneNumber(String phoneNumber) {
        // Opens the ticket screen for the taxi service, passing this phone number.
        startActivity(CreateTicketActivity.getIntent(getContext(), LemonService.TAXI, phoneNumber));
    }
}
