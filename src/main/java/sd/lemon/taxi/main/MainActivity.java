/*
 * The taxi ordering screen. It swaps step fragments into content_container and turns fragment
 * calls and EventBus order events into calls on OrderPresenter, which answers through the
 * OrderView methods here. Bus registration and presenter.start happen in onStart and are undone in
 * onStop, so events and presenter callbacks are handled only while the screen is started.
 * lastPickup remembers the latest pickup point for the pickup and dropoff maps. At most one
 * blocking progress dialog is kept, in progressDialog.
 */
package sd.lemon.taxi.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;
import java.util.List;

import app.config2.ApiConfig;
import app.config2.Session;
import app.lemon.R;
import events.AcceptedOrderState;
import events.ArrivedOrderState;
import events.CompletedOrderState;
import events.MatchingTimeoutState;
import events.OrderCanceledEvent;
import events.OrderNotShowEvent;
import events.OrderPendingEvent;
import events.OrderPickedEvent;
import events.OrderTimedOutEvent;
import events.PendingOrderState;
import lemon.taxi.book.BookFragment;
import order.di.DaggerMainActivityComponent;
import order.di.MainActivityModule;
import sd.lemon.commons.BaseActivity;
import sd.lemon.domain.order.Order;
import sd.lemon.domain.order.entities.CancelReason;
import sd.lemon.taxi.findclients.FindClientsFragment;
import sd.lemon.taxi.finddriver.FindDriverFragment;
import sd.lemon.taxi.pickup.PickupFragment;
import sd.lemon.taxi.pickup.PickupPresenter;
import sd.lemon.taxi.rating.RatingFragment;
import sd.lemon.taxi.talsazo.TalsaZoFragment;

/**
 * The taxi screen. It hosts one step fragment at a time in content_container (pickup, dropoff,
 * review, waiting for a driver or for clients, tracking) and passes what the fragments report to
 * OrderPresenter, which decides the next step. Order status events posted by the waiting and
 * tracking presenters arrive here through EventBus.
 * <p>
 * Intent extras: EXTRA_ORDER (an Order to repeat), EXTRA_REFERRAL_ORDER (a shared ride to join)
 * and EXTRA_CAR_TYPE (a car type id to preselect).
 */
public class MainActivity extends BaseActivity implements OrderView {

    /**
     * EXTRA_ORDER and EXTRA_REFERRAL_ORDER must hold a Serializable Order, since applyIntentExtras
     * casts them. EXTRA_CAR_TYPE is read as an int.
     */
    public static final String EXTRA_ORDER = "EXTRA_ORDER";
    public static final String EXTRA_REFERRAL_ORDER = "EXTRA_REFERRAL_ORDER";
    public static final String EXTRA_CAR_TYPE = "EXTRA_CAR_TYPE";

    /**
     * Package-private so the Dagger component can set them in onCreate. Later methods use
     * presenter and session without null checks, so they rely on that injection.
     */
    OrderPresenter presenter;
    ApiConfig apiConfig;
    Session session;

    private MaterialDialog progressDialog;
    /**
     * Set by sendPickupPoint and sendArrival; null until one of them runs. It is handed to
     * PickupFragment.newInstance as is, null included.
     */
    private LatLng lastPickup;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP: if this screen is already in the task, the activities above
        // it close and this instance gets the intent through onNewIntent instead of being
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_main);
        DaggerMainActivityComponent.builder()
                .appComponent(getAppComponent())
                .mainActivityModule(new MainActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when a subscriber registers twice, so the check guards against onStart
        // running while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter.start();
        // Runs after presenter.start, so the presenter calls made for the extras reach a started
        // presenter.
        applyIntentExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes this the intent that onStart reads. If the screen is not started yet,
        // its extras wait for that onStart instead of being applied now.
        setIntent(intent);
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            applyIntentExtras(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering before presenter.stop keeps status events from reaching a stopped
        // presenter.
        EventBus.getDefault().unregister(this);
        presenter.stop();
        dismissProgress();
    }

    /**
     * Each extra is used once: it is removed after it has been handed to the presenter, so the
     * next start does not apply it again.
     */
    private void applyIntentExtras(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        // The three checks are independent. If several extras are present, they are applied in the
        // order car type, referral, order, so restoreFromOrder is the last presenter call.
        if (intent.hasExtra(EXTRA_CAR_TYPE)) {
            // The default of 1 is used only if the key exists but holds no int.
            int carType = intent.getIntExtra(EXTRA_CAR_TYPE, 1);
            intent.removeExtra(EXTRA_CAR_TYPE);
            presenter.selectCarType(carType);
            presenter.onOrderCleared();
        }
        if (intent.hasExtra(EXTRA_REFERRAL_ORDER)) {
            // A Serializable of another type throws ClassCastException here. A key stored with a
            // null value passes null to the presenter.
            Order order = (Order) intent.getSerializableExtra(EXTRA_REFERRAL_ORDER);
            intent.removeExtra(EXTRA_REFERRAL_ORDER);
            presenter.onOpenOrderRestored(order);
        }
        if (intent.hasExtra(EXTRA_ORDER)) {
            Order order = (Order) intent.getSerializableExtra(EXTRA_ORDER);
            intent.removeExtra(EXTRA_ORDER);
            presenter.restoreFromOrder(order);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes only to the presenter and super.onBackPressed is not called, so fragments pop
        // only through showPreviousStep.
        presenter.goBack();
    }

    // Calls from the hosted fragments

    /**
     * Pickup confirmed on the pickup map; the third value is the chosen car type.
     */
    public void sendPickupPoint(Double latitude, Double longitude, Integer carTypeId) {
        // If either coordinate is null, lastPickup keeps its previous value, but the presenter
        // still receives the nulls.
        if (latitude != null && longitude != null) {
            lastPickup = new LatLng(latitude, longitude);
        }
        presenter.onPickupLocationSelected(latitude, longitude, carTypeId);
        // Confirming a pickup advances the flow at once; sendDropOffPoint does the same.
        presenter.onNextStep();
    }

    public void sendDropOffPoint(Double latitude, Double longitude) {
        presenter.onDropoffSelected(latitude, longitude);
        presenter.onNextStep();
    }

    /**
     * The open trip button: an order without a dropoff.
     */
    public void sendRequest() {
        // Unlike the pickup and dropoff confirms, this does not call onNextStep.
        presenter.onOpenOrderSelected();
    }

    /**
     * The pickup changed on the review screen.
     */
    public void sendArrival(double latitude, double longitude) {
        lastPickup = new LatLng(latitude, longitude);
        presenter.setPickupLocation(latitude, longitude);
    }

    /**
     * The dropoff changed on the review screen.
     */
    public void sendLocation(double latitude, double longitude) {
        presenter.onDropoffSelected(latitude, longitude);
    }

    /**
     * The note for the driver.
     */
    public void sendCancelReason(String driversNote) {
        presenter.setComment(driversNote);
    }

    /**
     * The gender the driver must match; null for any.
     */
    public void sendRating(Integer genderId) {
        presenter.setTariffId(genderId);
    }

    public void sendMessage(String promoCode) {
        presenter.setPromoCode(promoCode);
    }

    /**
     * The mobile number the driver should call.
     */
    public void sendStatus(String mobileNumber) {
        presenter.setNote(mobileNumber);
    }

    /**
     * The id of the fare check; an order is created only once it is set.
     */
    public void sendNote(String orderCheckId) {
        presenter.setPaymentId(orderCheckId);
    }

    /**
     * The main button of the review and waiting screens. With a current order it asks for a
     * cancel reason, otherwise it moves to the next step (on review: books the ride).
     */
    public void refreshOrder() {
        // Whether session holds a last order decides between the cancel dialog and the next step.
        if (session.getLastOrder() != null) {
            presenter.loadCancelReasons();
        } else {
            presenter.onNextStep();
        }
    }

    // Order status events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccepted(AcceptedOrderState event) {
        // ThreadMode.MAIN delivers on the main thread even when the event is posted from a
        // background thread, so the presenter may update the view.
        presenter.onTrackingUpdated();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArrived(ArrivedOrderState event) {
        presenter.onTrackingRefreshed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicked(OrderPickedEvent event) {
        presenter.onTrackingRestored();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPending(PendingOrderState event) {
        presenter.onRetryPending();
    }

    /**
     * Both handlers are named onPending. EventBus dispatches by parameter type, so
     * PendingOrderState and OrderPendingEvent each reach a different presenter method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPending(OrderPendingEvent event) {
        presenter.onOrderPending();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanceled(OrderCanceledEvent event) {
        presenter.onCanceledByDriver(event.getOrder());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimedOut(OrderTimedOutEvent event) {
        presenter.onNoDriverFound(event.getOrder());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchingTimeout(MatchingTimeoutState event) {
        presenter.onNoMatchesFound(event.getOrder());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotShow(OrderNotShowEvent event) {
        presenter.onClientNoShow(event.getOrder());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompleted(CompletedOrderState event) {
        presenter.onPaymentRequired(event.getOrderId(), event.getDriverId(), event.getPaidCash());
    }

    // OrderView

    private void showStep(Fragment fragment, boolean addToBackStack) {
        // A fragment commit after the state is saved throws IllegalStateException, so the step is
        // dropped, not queued for later.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // Only steps pushed here can be popped by showPreviousStep; a step replaced without the
        // back stack cannot be returned to.
        if (addToBackStack) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_container, fragment)
                    .addToBackStack(null)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_container, fragment)
                    .commit();
        }
    }

    private void showSnackbar(String message) {
        View parent = findViewById(R.id.content_container);
        // A missing container or a null message shows nothing.
        if (parent != null && message != null) {
            Snackbar.make(parent, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void showValidationError(int message) {
        showSnackbar(getString(message));
    }

    @Override
    public void showWarning(int res) {
        showSnackbar(getString(res));
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showSnackbar(errorMessage);
    }

    @Override
    public void showTimeoutMessage() {
        showSnackbar(getString(R.string.timed_out));
    }

    @Override
    public void showReferralError() {
        showSnackbar(getString(R.string.taxi_referral_order_locked));
    }

    @Override
    public void showPendingHint() {
        showSnackbar(getString(R.string.please_wait));
    }

    @Override
    public void navigateToLogin() {
        logout();
    }

    @Override
    public void showNoMatchesDialog(int title, int message, final Order order) {
        // Retry hands the same order to presenter.reorder; cancel only closes the dialog.
        new MaterialDialog.Builder(this)
                .title(title)
                .content(message)
                .positiveText(R.string.retry)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> presenter.reorder(order))
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void showOrderDialog(int title, int message, Order o) {
        new MaterialDialog.Builder(this)
                .title(title)
                .content(message)
                .positiveText(R.string.ok)
                .show();
    }

    @Override
    public void showCancelReasons(final List<CancelReason> cancelReasons) {
        new MaterialDialog.Builder(this)
                .title(R.string.cancel_order)
                .items(cancelReasons)
                .itemsCallback((dialog, itemView, position, text) -> presenter.cancelOrder(cancelReasons.get(position)))
                .negativeText(R.string.cancel)
                .show();
    }

    @Override
    public void showProgress() {
        showBlockingProgress();
    }

    @Override
    public void showBlockingProgress() {
        // A call while a dialog is showing keeps that dialog. cancelable(false) stops the back key
        // from closing it, so only dismissProgress removes it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(R.string.please_wait)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        }
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Nulled even when it was not showing, so the next show builds a fresh dialog.
        progressDialog = null;
    }

    @Override
    public void hideOrderDetails() {
        dismissProgress();
    }

    /**
     * Drops every step that was put on the back stack, so the next step starts from a clean
     * screen.
     */
    @Override
    public void resetScreen() {
        dismissProgress();
        FragmentManager manager = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. It is skipped once the state
        // is saved, because popping then would throw.
        if (!manager.isStateSaved() && manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void showPreviousStep() {
        FragmentManager manager = getSupportFragmentManager();
        // With an empty back stack there is no earlier step, so the activity closes.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void showPickupStep(Integer carType, boolean showCancel, boolean selectAuto) {
        // The pickup step replaces without the back stack, while dropoff selection is pushed, so
        // back from dropoff returns to pickup.
        showStep(PickupFragment.newInstance(PickupPresenter.PickupMode.PICKUP, lastPickup, carType, showCancel, selectAuto), false);
    }

    @Override
    public void showDropoffSelection(Integer carTypeId, boolean carTypeAuto) {
        showStep(PickupFragment.newInstance(PickupPresenter.PickupMode.DROP_OFF, lastPickup, carTypeId, false, false), true);
    }

    @Override
    public void showDropoffReview(Double pickupLat, Double pickupLng, Double dropoffLat, Double dropoffLng, Integer carType, Integer orderType, String referralOrderId) {
        // All four coordinates must be non-null here. Unboxing a null into LatLng throws
        // NullPointerException.
        showStep(BookFragment.newInstance(new LatLng(pickupLat, pickupLng), new LatLng(dropoffLat, dropoffLng), carType, orderType, referralOrderId), true);
    }

    @Override
    public void showReview(Double pickupLat, Double pickupLng, Double dropoffLat, Double dropoffLng, Integer carType, Integer orderType, String orderReferralId, boolean carTypeAuto) {
        // An open order has no dropoff, so the pickup is used for both points. Example: pickup
        // (15.5, 32.5) with a null dropoff gives BookFragment (15.5, 32.5) twice.
        if (dropoffLat == null || dropoffLng == null) {
            dropoffLat = pickupLat;
            dropoffLng = pickupLng;
        }
        showStep(BookFragment.newInstance(new LatLng(pickupLat, pickupLng), new LatLng(dropoffLat, dropoffLng), carType, orderType, orderReferralId), true);
    }

    @Override
    public void showPendingStep(Double pickupLatitude, Double pickupLongitude) {
        showStep(FindDriverFragment.newInstance(new LatLng(pickupLatitude, pickupLongitude)), false);
    }

    @Override
    public void showClientsPendingAt(Double pickupLatitude, Double pickupLongitude) {
        showStep(FindClientsFragment.Companion.newInstance(new LatLng(pickupLatitude, pickupLongitude)), false);
    }

    @Override
    public void showTrackingStep(Order order, Double pickupLat, Double pickupLng, Double dropoffLat, Double dropoffLng) {
        // A null order shows nothing and leaves the current step in place.
        if (order != null) {
            showStep(TalsaZoFragment.newInstance(order), false);
        }
    }

    @Override
    public void showPayment(String orderId, String driverId, BigDecimal paidCash) {
        // Shown as a dialog tagged RATING and skipped once the state is saved. A null paid cash is
        // passed as BigDecimal.ZERO.
        if (!getSupportFragmentManager().isStateSaved()) {
            RatingFragment.create(orderId, driverId, paidCash != null ? paidCash : BigDecimal.ZERO)
                    .show(getSupportFragmentManager(), "RATING");
        }
    }
}
