/*
 * Binds every view of the order-details layout to the matching field of an OrderDetailsFragment,
 * wires three click handlers, and returns an unbinder that undoes the work. bind looks up each id
 * in the source, casts the view to the field's type and assigns it. The three views that get a
 * listener are also stored in the returned FragmentUnbinder so their listeners can be detached
 * later. unbind may run only once: it nulls the fields, clears those listeners and drops the
 * target.
 */
package sd.lemon.orderdetails;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.lemon.R;

/**
 * The type parameter lets the same binder fill any OrderDetailsFragment subclass. The fields it
 * writes must be visible in this package, because bind assigns them directly.
 */
public class OrderDetailsFragment$$ViewBinder<T extends sd.lemon.orderdetails.OrderDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each view that carries a listener can be stored
    // in it as bind goes. This same object is the return value.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // ButterKnife's findRequiredView throws when the id is not found in source, so a layout
    // missing any of these ids makes bind fail instead of leaving a null field. The quoted text
    // names the field for that error message.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.actionButtonLayout, "field 'actionButtonLayout'");
    target.actionButtonLayout = finder.castView(view, R.id.actionButtonLayout, "field 'actionButtonLayout'");
    view = finder.findRequiredView(source, R.id.orderDetailsProgressView, "field 'orderDetailsProgressView'");
    target.orderDetailsProgressView = finder.castView(view, R.id.orderDetailsProgressView, "field 'orderDetailsProgressView'");
    view = finder.findRequiredView(source, R.id.orderIdTextView, "field 'orderIdTextView'");
    target.orderIdTextView = finder.castView(view, R.id.orderIdTextView, "field 'orderIdTextView'");
    view = finder.findRequiredView(source, R.id.statusTextView, "field 'statusTextView'");
    target.statusTextView = finder.castView(view, R.id.statusTextView, "field 'statusTextView'");
    // The layout id and the field name differ here, since orderDateTextView fills createdTextView.
    // The description quotes the field, so a lookup error names the field rather than the id.
    view = finder.findRequiredView(source, R.id.orderDateTextView, "field 'createdTextView'");
    target.createdTextView = finder.castView(view, R.id.orderDateTextView, "field 'createdTextView'");
    view = finder.findRequiredView(source, R.id.startAddressTextView, "field 'startPointTextView'");
    target.startPointTextView = finder.castView(view, R.id.startAddressTextView, "field 'startPointTextView'");
    view = finder.findRequiredView(source, R.id.endAddressTextView, "field 'endPointTextView'");
    target.endPointTextView = finder.castView(view, R.id.endAddressTextView, "field 'endPointTextView'");
    view = finder.findRequiredView(source, R.id.distanceTextView, "field 'distanceTextView'");
    target.distanceTextView = finder.castView(view, R.id.distanceTextView, "field 'distanceTextView'");
    view = finder.findRequiredView(source, R.id.paidCashTextView, "field 'paidCashTextView'");
    target.paidCashTextView = finder.castView(view, R.id.paidCashTextView, "field 'paidCashTextView'");
    view = finder.findRequiredView(source, R.id.paidBalanceTextView, "field 'paidBalanceTextView'");
    target.paidBalanceTextView = finder.castView(view, R.id.paidBalanceTextView, "field 'paidBalanceTextView'");
    view = finder.findRequiredView(source, R.id.paidPromoTextView, "field 'paidPromoTextView'");
    target.paidPromoTextView = finder.castView(view, R.id.paidPromoTextView, "field 'paidPromoTextView'");
    view = finder.findRequiredView(source, R.id.driverMobileTextView, "field 'driverPhoneNumberTextView'");
    target.driverPhoneNumberTextView = finder.castView(view, R.id.driverMobileTextView, "field 'driverPhoneNumberTextView'");
    view = finder.findRequiredView(source, R.id.fareTextView, "field 'totalTextView'");
    target.totalTextView = finder.castView(view, R.id.fareTextView, "field 'totalTextView'");
    view = finder.findRequiredView(source, R.id.driverImageView, "field 'driverImageView'");
    target.driverImageView = finder.castView(view, R.id.driverImageView, "field 'driverImageView'");
    view = finder.findRequiredView(source, R.id.driverFullNameTextView, "field 'captainNameTextView'");
    target.captainNameTextView = finder.castView(view, R.id.driverFullNameTextView, "field 'captainNameTextView'");
    view = finder.findRequiredView(source, R.id.ratingCountTextView, "field 'ratingCountTextView'");
    target.ratingCountTextView = finder.castView(view, R.id.ratingCountTextView, "field 'ratingCountTextView'");
    view = finder.findRequiredView(source, R.id.plateTextView, "field 'captainDriverPlateTextView'");
    target.captainDriverPlateTextView = finder.castView(view, R.id.plateTextView, "field 'captainDriverPlateTextView'");
    view = finder.findRequiredView(source, R.id.carTypeColorTextView, "field 'captainCarTypeColorTextView'");
    target.captainCarTypeColorTextView = finder.castView(view, R.id.carTypeColorTextView, "field 'captainCarTypeColorTextView'");
    view = finder.findRequiredView(source, R.id.driverViewGroup, "field 'driverViewGroup'");
    target.driverViewGroup = finder.castView(view, R.id.driverViewGroup, "field 'driverViewGroup'");
    view = finder.findRequiredView(source, R.id.driverDetailsViewGroup, "field 'driverDetailsViewGroup'");
    target.driverDetailsViewGroup = finder.castView(view, R.id.driverDetailsViewGroup, "field 'driverDetailsViewGroup'");
    view = finder.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progressView, "field 'progressView'");
    // This view is used twice. castView types it as the LinearLayout field, and the raw View is
    // kept in the unbinder so releaseViews can remove its click listener.
    view = finder.findRequiredView(source, R.id.rateOrderLayout, "field 'rateOrderButton' and method 'onRateClicked'");
    target.rateOrderButton = finder.castView(view, R.id.rateOrderLayout, "field 'rateOrderButton'");
    unbinder.rateOrderView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a burst of
    // taps calls onRateClicked once. The listener captures target, which keeps the fragment
    // reachable from the view until the listener is cleared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.reorderButton, "field 'reorderButton'");
    target.reorderButton = finder.castView(view, R.id.reorderButton, "field 'reorderButton'");
    view = finder.findRequiredView(source, R.id.open_trip_duration_view_group, "field 'tripDurationViewGroup'");
    target.tripDurationViewGroup = finder.castView(view, R.id.open_trip_duration_view_group, "field 'tripDurationViewGroup'");
    view = finder.findRequiredView(source, R.id.open_trip_duration_text_view, "field 'openTripDurationTextView'");
    target.openTripDurationTextView = finder.castView(view, R.id.open_trip_duration_text_view, "field 'openTripDurationTextView'");
    view = finder.findRequiredView(source, R.id.trip_duration_divider, "field 'tripDurationDivider'");
    // This is assigned without castView because the field is declared as a plain View and needs no
    // cast.
    target.tripDurationDivider = view;
    view = finder.findRequiredView(source, R.id.peakFactorTextView, "field 'peakFactorTextView'");
    target.peakFactorTextView = finder.castView(view, R.id.peakFactorTextView, "field 'peakFactorTextView'");
    view = finder.findRequiredView(source, R.id.cancelTextView, "field 'cancelButton' and method 'onCancelClicked'");
    target.cancelButton = finder.castView(view, R.id.cancelTextView, "field 'cancelButton'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    // This view is only a click target and no fragment field receives it. The unbinder's reference
    // is the only way releaseViews can reach it to detach the listener.
    view = finder.findRequiredView(source, R.id.callSupportTextView, "method 'onCallClicked'");
    unbinder.callSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClicked();
      }
    });
    return unbinder;
  }

  /**
   * This is an overridable hook: a subclass binder can return its own unbinder type. Here it only
   * wraps the target.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  /**
   * Holds the fragment until unbind, plus the three views whose listeners bind installed. Each of
   * those listeners captures the fragment, so clearing them removes the views' path back to it.
   */
  protected static class FragmentUnbinder<T extends sd.lemon.orderdetails.OrderDetailsFragment> implements Unbinder {
    private T target;

    View rateOrderView;

    View cancelView;

    View callSupportView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls each field bind assigned, in the same order. The three listener views are read from
     * this object rather than from target, so their listeners are cleared whether or not the
     * matching fragment fields still hold them.
     */
    protected void releaseViews(T target) {
      target.rootView = null;
      target.actionButtonLayout = null;
      target.orderDetailsProgressView = null;
      target.orderIdTextView = null;
      target.statusTextView = null;
      target.createdTextView = null;
      target.startPointTextView = null;
      target.endPointTextView = null;
      target.distanceTextView = null;
      target.paidCashTextView = null;
      target.paidBalanceTextView = null;
      target.paidPromoTextView = null;
      target.driverPhoneNumberTextView = null;
      target.totalTextView = null;
      target.driverImageView = null;
      target.captainNameTextView = null;
      target.ratingCountTextView = null;
      target.captainDriverPlateTextView = null;
      target.captainCarTypeColorTextView = null;
      target.driverViewGroup = null;
      target.driverDetailsViewGroup = null;
      target.progressView = null;
      rateOrderView.setOnClickListener(null);
      target.rateOrderButton = null;
      target.reorderButton = null;
      target.tripDurationViewGroup = null;
      target.openTripDurationTextView = null;
      target.tripDurationDivider = null;
      target.peakFactorTextView = null;
      cancelView.setOnClickListener(null);
      target.cancelButton = null;
      callSupportView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // The field is copied to a local so the null check and releaseViews use the same value.
      T target = this.target;
      // A second unbind finds target already null and throws instead of touching released views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Clearing the target last marks the binding as released and lets the fragment go.
      this.target = null;
    }
  }
}
