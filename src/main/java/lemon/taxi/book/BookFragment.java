/*
 * Runs the taxi booking screen: it shows the route on a map, the addresses, the price breakdown,
 * the call number and the order options. It hands user actions to a BookPresenter, which drives
 * the screen through the BookView methods. onCreateView inflates and binds the views.
 * onViewCreated then injects the presenter, requests the map asynchronously and passes
 * newInstance's arguments to the presenter. onMapReady stores the map, and the methods that draw
 * on it use that field. Pickup and destination changes go through PlacePickerActivity via two
 * result launchers, and several callbacks also forward values to the host when it is a
 * MainActivity.
 */
package lemon.taxi.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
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
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import app.config2.Session;

import app.config3.AppConfig;

import analytics.LemonAnalytics;

import kotlin.Unit;

import lemon.book.di.BookModule;
import lemon.book.di.DaggerBookComponent;

import com.afollestad.materialdialogs.MaterialDialog;

import app.lemon.R;
import sd.lemon.commons.BaseFragment;
import sd.lemon.commons.MobileNumberPickerFragment;
import sd.lemon.commons.ViewUtil;
import sd.lemon.domain.cartype.CarType;
import sd.lemon.place.picker.PlacePickerActivity;
import sd.lemon.taxi.main.MainActivity;
import sd.lemon.taxi.main.OrderPresenter;
import sd.lemon.user.updateprofile.UpdateProfileActivity;

/**
 * Implements BookView so the presenter can update this screen, and OnMapReadyCallback so
 * getMapAsync hands the map to onMapReady.
 */
public class BookFragment extends BaseFragment implements BookView, OnMapReadyCallback {

    /**
     * Registered as a field initializer so registration happens before the fragment starts, as the
     * Activity Result API requires. moveCameraToPickup launches it and onPickupResult receives the
     * result.
     */
    ActivityResultLauncher<Intent> pickupLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onPickupResult(result)
    );
    /**
     * The destination counterpart: moveCameraToDestination launches it and onDropoffResult handles
     * the result.
     */
    ActivityResultLauncher<Intent> dropoffLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onDropoffResult(result)
    );


    /**
     * Filled by ButterKnife.bind in onCreateView; every id below must exist in fragment_book or
     * binding fails.
     */
    @BindView(R.id.bottomSheet) ViewGroup bottomSheet;
    @BindView(R.id.distanceTextView) TextView distanceTextView;
    @BindView(R.id.fareTextView) TextView fareTextView;
    @BindView(R.id.separatorTextView) TextView separatorTextView;
    @BindView(R.id.paidCashTextView) TextView paidCashTextView;
    @BindView(R.id.shareEstimationIcon) TextView shareEstimationSymbol;
    @BindView(R.id.maxSharedPriceTextView) TextView maxSharedPriceTextView;
    @BindView(R.id.paidBalanceTextView) TextView paidBalanceTextView;
    @BindView(R.id.promoCodeTextView) TextView promoCodeTextView;
    @BindView(R.id.distancePriceViewGroup) ViewGroup distancePriceViewGroup;
    @BindView(R.id.promoCodeViewGroup) ViewGroup promoCodeViewGroup;
    @BindView(R.id.progressView) CircularProgressView progressView;
    @BindView(R.id.detailsViewGroup) ViewGroup detailsViewGroup;
    @BindView(R.id.driversNoteTextView) TextView driversNoteTextView;
    @BindView(R.id.bookTaxiButton) Button bookTaxiButton;
    @BindView(R.id.peakFactorView) ViewGroup peakFactorView;
    @BindView(R.id.peakFactorTextView) TextView peakFactorTextView;
    @BindView(R.id.genderTextView) TextView genderTextView;
    @BindView(R.id.lemonShareTermsTextView) TextView lemonShareTermsTextView;
    @BindView(R.id.genderMatchingViewGroup) ViewGroup genderMatchingViewGroup;
    @BindView(R.id.discountViewGroup) ViewGroup discountViewGroup;
    @BindView(R.id.callNumberTextView) TextView callNumberTextView;
    @BindView(R.id.sdgTextView) TextView sdgTextView;
    @BindView(R.id.fromAddressToAddressViewGroup) ViewGroup fromAddressToAddressViewGroup;
    @BindView(R.id.fromAddressTextView) TextView fromAddressTextView;
    @BindView(R.id.toAddressTextView) TextView toAddressTextView;

    /**
     * Null until onMapReady runs; drawRoute, setRouteReference and moveCameraToBounds dereference
     * it.
     */
    private GoogleMap map;

    /**
     * Supplied by the Dagger inject call in onViewCreated, so it is still null before the view
     * exists; onDestroy checks for that.
     */
    BookPresenter presenter;

    /**
     * May be null; onPromoCodeClicked then falls back to AppConfig's default region.
     */
    Session userSession;

    /**
     * Remembers the last note entered, so reopening the note dialog pre-fills it.
     */
    private String driversNote;
    /**
     * Set in onAttach and used by showErrorMessage to build its dialog.
     */
    private Context context;

    // Keeps at most the first three comma-separated parts of the address
    private String formatAddress(String input) {
        // Null or empty input gives "--". split keeps the spaces after commas, so "A, B, C, D"
        // gives parts "A", " B", " C", " D" and the result "A,  B,  C".
        if (!TextUtils.isEmpty(input)) {
            final String[] locations = input.split(",");
            final StringBuilder builder = new StringBuilder();
            int index = 0;
            // The loop stops at three parts or at the end of the array, whichever comes first.
            while (index < locations.length && index != 3) {
                builder.append(locations[index]);
                // A separator is added only after parts 0 and 1, and only when another part
                // follows, so "A" stays "A" with no trailing comma.
                if (index < 2 && index + 1 < locations.length) {
                    builder.append(", ");
                }
                index++;
            }
            return builder.toString();
        } else return "--";
    }

    /**
     * Renders a drawable resource at its intrinsic size into an ARGB_8888 bitmap for use as a map
     * marker icon. A drawable with no intrinsic size reports -1, and createBitmap rejects that.
     */
    private Bitmap drawableToBitmap(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // Bounds must be set before draw, because a drawable paints only inside its bounds, which
        // are empty by default.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public BookFragment() {
    }

    /**
     * Packs the order into arguments that onViewCreated reads back. carTypeId is unboxed by
     * putInt, so it must not be null, while referralOrderId may be null.
     */
    public static BookFragment newInstance(
            final LatLng origin,
            final LatLng destination,
            final Integer carTypeId,
            final Integer orderType,
            final String referralOrderId) {
        BookFragment fragment = new BookFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_PICKUP_LATLNG", origin);
        args.putParcelable("EXTRA_DROPOFF_LATLNG", destination);
        args.putInt("EXTRA_CAR_TYPE_ID", carTypeId);
        args.putString("EXTRA_REFERRAL_ORDER_ID",referralOrderId);
        // When orderType is null the key is left out, and onViewCreated's getInt then yields 0.
        if (orderType != null) {
            args.putInt("EXTRA_ORDER_TYPE", orderType);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only asks the presenter; the picker itself is opened in showEditMobileNumber, whose submit
     * callback leads to onCallNumberSubmitted.
     */
    @OnClick(R.id.callNumberViewGroup)
    public void onChangeCallNumberClicked() {
        presenter.editMobileNumber();
    }

    /**
     * Returns a Kotlin Unit type, but the only caller, the lambda in showEditMobileNumber, ignores
     * the value.
     */
    private Unit onCallNumberSubmitted(final String mobileNumber) {
        presenter.setMobileNumber(mobileNumber);
        return null;
    }

    /**
     * Both the pickup text and its change icon land here.
     */
    @OnClick({R.id.changeFromImageView, R.id.fromAddressTextView})
    public void onFromAddressClicked() {
        presenter.showPickupOnMap();
    }

    /**
     * Acts only on RESULT_OK and reads the picked point, with 0.0 for a missing extra. It then
     * updates the presenter and calls sendArrival. The unchecked cast means the host must be a
     * MainActivity here, unlike the instanceof checks elsewhere.
     */
    private void onPickupResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            final Intent intent = result.getData();
            final double lat = intent.getDoubleExtra("EXTRA_LAT", 0.0);
            final double lng = intent.getDoubleExtra("EXTRA_LNG", 0.0);
            presenter.updatePickup(lat, lng);
            ((MainActivity) getActivity()).sendArrival(lat, lng);

        }
    }

    /**
     * The destination version: the point goes to presenter.updateDestination and then to
     * MainActivity.sendLocation, with the same RESULT_OK and host requirements.
     */
    private void onDropoffResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            final Intent intent = result.getData();
            final double lat = intent.getDoubleExtra("EXTRA_LAT", 0.0);
            final double lng = intent.getDoubleExtra("EXTRA_LNG", 0.0);
            presenter.updateDestination(lat, lng);
            ((MainActivity) getActivity()).sendLocation(lat, lng);

        }
    }

    @OnClick({R.id.changeToImageView, R.id.toAddressTextView})
    public void onToAddressClicked() {
        presenter.showDestinationOnMap();
    }

    /**
     * Shows the terms URL from resources in a child dialog tagged TERMS_DIALOG.
     */
    @OnClick(R.id.lemonShareTermsTextView)
    public void onLemonShareTermsClicked() {
        WebViewDialogFragment.Companion.newInstance(
                getString(R.string.lemon_share_terms_and_conditions_url)
        ).show(getChildFragmentManager(), "TERMS_DIALOG");
    }

    /**
     * The feature flag comes from the session region, or from AppConfig's default when
     * userSession was not injected.
     */
    @OnClick(R.id.promoCodeViewGroup)
    public void onPromoCodeClicked() {
        // A region without promo codes gets a snackbar instead of the dialog.
        if ((userSession != null ? userSession.getRegion() : AppConfig.getDefault()).isPromoCodeEnabled()) {
            // typeface takes the part of app_font after the first "/", so that string must contain
            // a slash.
            new MaterialDialog
                    .Builder(getActivity())
                    .title(R.string.promo_code)
                    .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                    .content(R.string.input_promo_code)
                    .negativeText(R.string.cancel)
                    .negativeColor(getResources().getColor(R.color.colorPrimaryText))
                    .onNegative(BookFragment::dismissPromoCodeDialog)
                    .inputRange(3, 10, R.color.red)
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input(null, null, false, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            final String inputString = input.toString();
                            // Empty input does nothing. The dialog's inputRange of 3 to 10 only
                            // limits the text field, so the regex below checks the text again.
                            if (!TextUtils.isEmpty(inputString)) {
                                // Allows letters, digits and spaces, 3 to 10 characters: "SAVE20"
                                // is logged and sent to the presenter, while "SAVE-20" shows
                                // invalid_promo_code.
                                if (inputString.matches("[a-zA-Z 0-9]{3,10}")) {
                                    LemonAnalytics.TaxiEvents.providePromoCode(inputString);
                                    presenter.applyPromoCode(inputString);
                                } else
                                    showErrorResId(R.string.invalid_promo_code);
                            }

                        }
                    }).show();
        } else {
            showErrorResId(R.string.promo_code_is_not_enabled);
        }
    }

    /**
     * A method reference target for onNegative; it only closes the promo dialog.
     */
    private static void dismissPromoCodeDialog(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        dialog.dismiss();
    }

    @OnClick(R.id.driversNoteTextView)
    public void onDriverNoteClicked() {
        // The input allows empty text and its callback is empty, because the value is read only
        // when OK is pressed.
        final MaterialDialog dialog = new MaterialDialog
                .Builder(getContext())
                .title(R.string.driver_note)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(null, null, true, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                    }
                }).positiveText(R.string.ok)
                .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                .negativeText(R.string.cancel)
                .negativeColor(getResources().getColor(R.color.colorPrimaryText))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
                        // An empty note resets the label to the default prompt and sends nothing;
                        // a non-empty note is shown and forwarded to MainActivity.
                        driversNote = dialog.getInputEditText().getText().toString();
                        if (TextUtils.isEmpty(driversNote)) {
                            driversNoteTextView.setText(R.string.driver_note);
                        } else {
                            driversNoteTextView.setText(driversNote);
                            sendDriversNoteToMain(driversNote);
                        }
                    }
                }).build();
        // The text field is available only after build(), so the saved note is filled in between
        // build and show.
        dialog.getInputEditText().setText(driversNote);
        dialog.show();
    }

    @OnClick({R.id.genderMatchingViewGroup})
    public void onGenderMatchingViewGroupClicked() {
        presenter.checkGenderOptions();
    }

    /**
     * Forwards the note only when the host is a MainActivity; otherwise it is dropped.
     */
    private void sendDriversNoteToMain(String driversNote) {
        if( getActivity() instanceof MainActivity)((MainActivity) getActivity()).sendCancelReason(driversNote);
    }

    // DI
    private void initDaggerComponent() {
        // Builds the component from the app component and a module holding this view. inject(this)
        // supplies presenter before onViewCreated uses it.
        DaggerBookComponent.builder()
                .setAppComponent(getAppComponent())
                .setModule(new BookModule(this))
                .build()
                .inject(this);
    }

    private void initMapFragment() {
        // The map fragment must be declared in fragment_book under mapFragment, or the cast result
        // is null. getMapAsync later calls onMapReady.
        final SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
        mapFragment.getMapAsync(this);
    }

    private static void dismissGenderDialog(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        dialog.dismiss();
    }

    private static void dismissSpecifyGenderDialog(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        dialog.dismiss();
    }

    /**
     * Opens the profile editor with true as the second argument to createIntent, so the user can
     * set a gender.
     */
    private void openUpdateProfile(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        startActivity(UpdateProfileActivity.createIntent(requireContext(), true));
    }

    private void moveCameraToBounds(LatLngBounds bounds) {
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The padding is 40% of the screen width. On a 1080 px wide screen that gives 432 px on
        // each side, leaving a 216 px wide box to fit both points.
        final double cameraMargin = screenWidth * 0.4;
        final CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, (int)cameraMargin);
        map.animateCamera(update);
    }

    // View
    @Override
    public void setGenderSelected(final Integer genderId) {
        // null shows "don't care", 1 males only and 2 females only; any other id leaves the text
        // unchanged but is still sent to sendRating.
        if (genderId == null) genderTextView.setText(R.string.i_dont_care);
        else if (genderId == 1) genderTextView.setText(R.string.males_only);
        else if (genderId == 2) genderTextView.setText(R.string.females_only);
        if( getActivity() instanceof MainActivity )((MainActivity)getActivity()).sendRating(genderId);
    }

    @Override
    public void setRouteReference(final String routeRef) {
        new StringBuilder().append("routeRef: ").append(routeRef);
        // An empty reference draws nothing. Otherwise the encoded polyline is decoded into points
        // and drawn in the primary color on top of whatever the map already shows.
        if (!TextUtils.isEmpty(routeRef)) {
            final List<LatLng> markers = com.google.maps.android.PolyUtil.decode(routeRef);
            final PolylineOptions polylineOptions = new PolylineOptions()
                    .color(getResources().getColor(R.color.colorPrimary))
                    .addAll(markers);
            map.addPolyline(polylineOptions);
        }
    }

    @Override
    public void moveCameraToPickup(final Double originLat, final Double originLng) {
        // Opens PlacePickerActivity at the given coordinates; the chosen point comes back through
        // pickupLauncher to onPickupResult.
        Intent intent = new Intent(requireContext(), PlacePickerActivity.class);
        intent.putExtra("EXTRA_LAT", originLat);
        intent.putExtra("EXTRA_LNG", originLng);
        pickupLauncher.launch(intent);
    }

    @Override
    public void showGenderNotSet() {
        // OK leads to openUpdateProfile, Cancel just closes the dialog.
        new MaterialDialog
                .Builder(getActivity())
                .title(R.string.specify_gender)
                .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                .content(R.string.please_specify_your_gender)
                .negativeText(R.string.cancel)
                .onNegative(BookFragment::dismissSpecifyGenderDialog)
                .positiveText(R.string.ok)
                .onPositive(this::openUpdateProfile)
                .show();
    }

    @Override
    public void showExceedLimit() {
        // Shows the order-limit message as a snackbar through showErrorResId.
        showErrorResId(R.string.check_order_limit);
    }


    @Override
    public void showLoading() {
        // INVISIBLE keeps the details' layout space while the spinner shows, and the booking
        // button stays disabled until hideLoading.
        progressView.setVisibility(View.VISIBLE);
        detailsViewGroup.setVisibility(View.INVISIBLE);
        bookTaxiButton.setEnabled(false);
    }


    @Override
    public void showPromoResult(final String promoCode,
                                final BigDecimal discount) {
        // Logs the accepted code before showing it and passing it to the host activity; the
        // discount argument is not used here.
        LemonAnalytics.TaxiEvents.validPromoCode(promoCode);
        promoCodeTextView.setText(promoCode);
        if( getActivity() instanceof MainActivity )((MainActivity)getActivity()).sendMessage(promoCode);
    }

    @Override
    public void showPeakRate(Double factor) {
        // Only factors above 1.0 are shown. For 1.5 the text is peak_factor_x formatted with US
        // digits, while null or 1.0 hides the badge.
        if (factor != null && factor > 1.0d) {
            final String peakFactorString = String.format(Locale.US, getString(R.string.peak_factor_x), factor);
            peakFactorTextView.setText(peakFactorString);
            // The fade-in runs only when the badge was hidden, so repeated updates change the text
            // without replaying the animation.
            if (peakFactorView.getVisibility() != View.VISIBLE) {
                peakFactorView.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(400).playOn(peakFactorView);
            }
        } else {
            if (peakFactorView.getVisibility() != View.GONE) {
                // Visibility is set to GONE only after the fade-out ends, so the animation stays
                // visible.
                YoYo.with(Techniques.FadeOut).duration(400)
                        .onEnd(animator -> peakFactorView.setVisibility(View.GONE))
                        .playOn(peakFactorView);
            }
        }
    }

    @Override
    public void showGenderFilter(final Integer currentGender,
                                 final boolean preferenceEnabled) {
        final String gender;
        String genderOption;
        // currentGender is unboxed here, so null throws. Ids other than 1 and 2 give an empty
        // first item.
        if (currentGender == 1) {
            genderOption = getString(R.string.males_only);
            gender = genderOption;
        }
        else if (currentGender == 2) {
            genderOption = getString(R.string.females_only);
            gender = genderOption;
        }
        else gender = "";
        // The second item is always "don't care".
        genderOption =  getString(R.string.i_dont_care);;
        new MaterialDialog
                .Builder(getActivity())
                .title(R.string.specify_gender)
                .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                .negativeText(R.string.cancel)
                .onNegative(BookFragment::dismissGenderDialog)
                .items(gender, genderOption)
                .itemsCallbackSingleChoice(preferenceEnabled ? 0 : -1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position >= 0) {
                            presenter.setGenderRequired(position == 0);
                            return true;
                        }
                        return false;
                    }
                }).positiveText(R.string.select).show();
    }

    @Override
    public void showPriceBreakdown(
            final Integer carTypeId,
            final Double distance,
            final BigDecimal fare,
            final BigDecimal paidCash,
            final BigDecimal paidBalance,
            final BigDecimal discount,
            final Double shareCash,
            final Double shareMax) {

        LemonAnalytics.TaxiEvents.checkPrice(distance, fare);

        // Groups thousands with commas and shows no decimals, with US symbols whatever the device
        // locale: 12345.6 becomes "12,346".
        final DecimalFormat formatter = new DecimalFormat("#,###", new DecimalFormatSymbols(Locale.US));

        distancePriceViewGroup.setVisibility(View.VISIBLE);
        separatorTextView.setVisibility(View.VISIBLE);
        fareTextView.setText(formatter.format(fare));
        paidCashTextView.setText(formatter.format(paidCash));
        distanceTextView.setText(String.format(Locale.US, getString(R.string.short_distance_km), distance));
        // Balance shown is paidBalance plus discount, floored at zero, and 0 when either is null.
        // For example 50 + (-80) = -30, which is shown as 0.
        BigDecimal aviatorsPaidBalance = BigDecimal.valueOf(0);
        if (paidBalance != null && discount != null) {
            aviatorsPaidBalance = paidBalance.add(discount);
            if (aviatorsPaidBalance.doubleValue() < 0d)
                aviatorsPaidBalance = BigDecimal.valueOf(0);
        }
        paidBalanceTextView.setText(formatter.format(aviatorsPaidBalance));

        // Only for the share car type with both estimates: paid cash is replaced by shareCash, the
        // maximum is shown and the full fare is struck through. carTypeId is unboxed for the
        // comparison, so it must not be null.
        if (carTypeId == CarType.Type.SHARE.getValue() && shareCash != null && shareMax != null) {
            paidCashTextView.setText(formatter.format(shareCash));
            shareEstimationSymbol.setVisibility(View.VISIBLE);
            maxSharedPriceTextView.setVisibility(View.VISIBLE);
            maxSharedPriceTextView.setText(formatter.format(shareMax));
            fareTextView.setPaintFlags(fareTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public void drawRoute(final double originLat,
                          final double originLng,
                          final double destinationLat,
                          final double destinationLng,
                          final Integer orderType) {
        final LatLng origin = new LatLng(originLat, originLng);
        final LatLng destination = new LatLng(destinationLat, destinationLng);
        new StringBuilder().append("pickup: ").append(origin.toString());
        new StringBuilder().append("destination: ").append(destination.toString());
        // Clearing first removes earlier markers and polylines, including any route drawn by
        // setRouteReference, before new pins are placed.
        map.clear();
        final LatLngBounds bounds = LatLngBounds.builder().include(origin).include(destination).build();
        final Bitmap startIcon = drawableToBitmap(R.drawable.ic_map_start_pin);
        final Bitmap destinationIcon = drawableToBitmap(R.drawable.ic_map_end_pin);
        final MarkerOptions pickupMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(startIcon)).position(origin).title(getString(R.string.pickup));
        final MarkerOptions destinationMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(destinationIcon)).position(destination).title(getString(R.string.dropoff));
        map.addMarker(pickupMarker);
        // For an open order only the pickup pin is placed, yet the camera still fits both points.
        if (orderType != OrderPresenter.TYPE_OPEN ) map.addMarker(destinationMarker);
        moveCameraToBounds(bounds);
    }

    @Override
    public void showEditMobileNumber(final String currentMobileNumber) {
        // The dialog's submit callback passes the number to onCallNumberSubmitted, which gives it
        // to the presenter.
        final MobileNumberPickerFragment dialog = MobileNumberPickerFragment.getInstance(currentMobileNumber, getString(R.string.taxi_confirm_call_number));
        dialog.setOnSubmitPhoneNumberListener(phoneNumber -> {
            onCallNumberSubmitted(phoneNumber);
            return null;
        });
        dialog.show(getChildFragmentManager(), "CHANGE_CALL_NUMBER_DIALOG");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for showErrorMessage, which builds its dialog from this context.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_book, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if the fragment is destroyed before onViewCreated ran, hence the
        // check.
        if(presenter != null) presenter.onStop();
    }

    @Override
    public void showOrderPending() {
        // Hides all pricing and option rows while an order is pending.
        paidCashTextView.setVisibility(View.GONE);
        sdgTextView.setVisibility(View.GONE);
        distancePriceViewGroup.setVisibility(View.GONE);
        discountViewGroup.setVisibility(View.GONE);
        promoCodeViewGroup.setVisibility(View.GONE);
        genderMatchingViewGroup.setVisibility(View.GONE);
        lemonShareTermsTextView.setVisibility(View.GONE);
    }

    @Override
    public void showGenderPreference(final Integer genderFilter) {
        // The genderFilter argument is ignored; the call only reveals the gender row and the share
        // terms.
        genderMatchingViewGroup.setVisibility(View.VISIBLE);
        lemonShareTermsTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // A 25 dp bottom padding moves the map's controls and camera center above that strip.
        map.setPadding(0, 0, 0, ViewUtil.dpToPx(25));
        // In night mode the map gets the dark raw style.
        if (((getContext().getResources().getConfiguration().uiMode) & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.dark_map_style));
        }
        // Called only after map is set, so whatever route drawing the presenter triggers has a
        // map.
        presenter.showRouteOnMap();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before any presenter use, and the map is requested before the
        // arguments are read.
        initDaggerComponent();
        initMapFragment();
        final Bundle args = getArguments();
        // Both points must be in the arguments, because their fields are read without a null
        // check.
        final LatLng origin = args.getParcelable("EXTRA_PICKUP_LATLNG");
        final LatLng destination = args.getParcelable("EXTRA_DROPOFF_LATLNG");
        final Integer carTypeId = args.getInt("EXTRA_CAR_TYPE_ID");
        // getInt gives 0 when newInstance left the order type out.
        final Integer orderType = args.getInt("EXTRA_ORDER_TYPE");
        final String referralOrderId = args.getString("EXTRA_REFERRAL_ORDER_ID");
        presenter.applyOrderOptions(origin.latitude, origin.longitude, destination.latitude, destination.longitude, carTypeId, orderType,referralOrderId);
        // The booking button only asks a MainActivity host to refresh the order; with another host
        // the tap does nothing.
        bookTaxiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).refreshOrder();
                }


            }
        });

        peakFactorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows a dialog that explains peak pricing using the dialog_peak_factor layout.
                new MaterialDialog
                        .Builder(getActivity())
                        .customView(R.layout.dialog_peak_factor, false)
                        .positiveText(R.string.dismiss)
                        .positiveColorRes(R.color.colorAccent)
                        .cancelable(true)
                        .autoDismiss(true)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    @Override
    public void clearPromoState() {
        // Only makes the price row visible again; the promo text is not reset here.
        distancePriceViewGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPromoCodeError(final String promo) {
        // Only logs the rejected code; no message is shown here.
        LemonAnalytics.TaxiEvents.invalidPromoCode(promo);
    }

    @Override
    public void resetPriceDetails() {
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not jump.
        distancePriceViewGroup.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Uses the context from onAttach, so it works only after the fragment has been attached.
        new MaterialDialog
                .Builder(context)
                .content(errorMessage)
                .typeface(context.getString(R.string.app_font).split("/")[1], context.getString(R.string.app_font).split("/")[1])
                .positiveText(R.string.ok)
                .content(errorMessage)
                .title(R.string.error_try_again)
                .show();
    }

    @Override
    public void showErrorResId(int resId) {
        // Shows nothing when the fragment is detached or the activity has no content_container.
        // The empty action listener still lets the Dismiss button close the snackbar.
        if (getActivity() != null) {
            final View parentLayout = getActivity().findViewById(R.id.content_container);
            if (parentLayout != null) {
                Snackbar.make(parentLayout, resId,
                        Snackbar.LENGTH_SHORT)
                        .setAction(R.string.dismiss, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // nothing
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void showAddresses(final String fromAddress,
                              final String toAddress) {
        fromAddressToAddressViewGroup.setVisibility(View.VISIBLE);
        // A null address keeps the current text, while an empty one is shown as "--" by
        // formatAddress.
        if (fromAddress != null) {
            fromAddressTextView.setText(formatAddress(fromAddress));
        }
        if (toAddress != null) {
            toAddressTextView.setText(formatAddress(toAddress));
        }
    }

    @Override
    public void moveCameraToDestination(Double destinationLat, Double destinationLng) {
        // The chosen destination returns through dropoffLauncher to onDropoffResult.
        Intent intent = new Intent(requireContext(), PlacePickerActivity.class);
        intent.putExtra("EXTRA_LAT", destinationLat);
        intent.putExtra("EXTRA_LNG", destinationLng);
        dropoffLauncher.launch(intent);
    }

    @Override
    public void resetOrderState() {
        // Leaves the booking screen by sending a back press to a MainActivity host.
        if( getActivity() instanceof MainActivity )((MainActivity) getActivity()).onBackPressed();
    }

    @Override
    public void showTimeoutMessage() {
        // Follows the same snackbar rules as showErrorResId, with the timed-out message.
        if (getActivity() != null) {
            final View parentLayout = getActivity().findViewById(R.id.content_container);
            if (parentLayout != null) {
                Snackbar.make(parentLayout, R.string.timed_out,
                        Snackbar.LENGTH_SHORT)
                        .setAction(R.string.dismiss, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // nothing
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void showMobileNumber(final String mobileNumber) {
        // Shows the number, then passes it to a MainActivity host.
        callNumberTextView.setText(mobileNumber);
        if( getActivity() instanceof MainActivity )((MainActivity)getActivity()).sendStatus(mobileNumber);
    }

    @Override
    public void showOrderCheckId(final String orderCheckId) {
        // Only passes the id to a MainActivity host; nothing is shown here.
        if( getActivity() instanceof MainActivity )((MainActivity) getActivity()).sendNote(orderCheckId);

    }

    @Override
    public void hideLoading() {
        // Reverses showLoading: hides the spinner, shows the details and turns the booking button
        // back on.
        progressView.setVisibility(View.GONE);
        detailsViewGroup.setVisibility(View.VISIBLE);
        bookTaxiButton.setEnabled(true);
    }
}
