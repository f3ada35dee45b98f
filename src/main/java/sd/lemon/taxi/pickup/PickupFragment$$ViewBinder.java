/*
 * Binds the views of a PickupFragment's inflated layout to its fields. bind looks up each view by
 * resource id through the Finder, casts it to the field's type and stores it on the fragment. The
 * car type and search views also get debounced click listeners that call the fragment's handlers.
 * The returned BindingUnbinder keeps the fragment and both clickable views, so unbind can detach
 * those listeners and null every bound field. Each BindingUnbinder can be unbound once; a second
 * call throws.
 */
package sd.lemon.taxi.pickup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

/**
 * Generic over T so the same binder serves PickupFragment and any subclass, and every field
 * assignment is made on the typed target.
 */
public class PickupFragment$$ViewBinder<T extends PickupFragment> implements ViewBinder<T> {
  @Override
  @NonNull
  @UiThread
  public Unbinder bind(@NonNull final Finder finder, @NonNull final T target, Object source) {
    // Created first so the clickable views can be recorded on it as they are bound below.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every one of these views must exist in the layout. castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.mapViewGroup, "field 'motionLayout'");
    target.motionLayout = finder.castView(view, R.id.mapViewGroup, "field 'motionLayout'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.continueButton, "field 'continueButton'");
    target.continueButton = finder.castView(view, R.id.continueButton, "field 'continueButton'");
    view = finder.findRequiredView(source, R.id.openTripButton, "field 'openTripButton'");
    target.openTripButton = finder.castView(view, R.id.openTripButton, "field 'openTripButton'");
    view = finder.findRequiredView(source, R.id.carTypeViewLabelTextView, "field 'carTypeViewLabel'");
    target.carTypeViewLabel = finder.castView(view, R.id.carTypeViewLabelTextView, "field 'carTypeViewLabel'");
    view = finder.findRequiredView(source, R.id.carTypeViewGroup, "field 'carTypeViewGroup' and method 'onCarTypeViewClicked'");
    target.carTypeViewGroup = finder.castView(view, R.id.carTypeViewGroup, "field 'carTypeViewGroup'");
    // Kept on the unbinder because clearViews nulls the fragment field, and the listener still has
    // to be removed from this exact view.
    unbinder.carTypeClickTarget = view;
    // Butter Knife's debouncing listener drops further clicks that arrive before its posted reset
    // runs, so a quick double tap calls onCarTypeViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarTypeViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.pinImageView, "field 'pinImageView'");
    target.pinImageView = finder.castView(view, R.id.pinImageView, "field 'pinImageView'");
    view = finder.findRequiredView(source, R.id.searchViewGroup, "field 'searchViewGroup' and method 'onSearchClicked'");
    target.searchViewGroup = finder.castView(view, R.id.searchViewGroup, "field 'searchViewGroup'");
    // Same pattern as the car type view: the view is recorded for later listener removal, and
    // clicks are debounced and routed to onSearchClicked.
    unbinder.searchClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.placeNameTextView, "field 'placeNameTextView'");
    target.placeNameTextView = finder.castView(view, R.id.placeNameTextView, "field 'placeNameTextView'");
    view = finder.findRequiredView(source, R.id.carDescriptionTextView, "field 'carDescriptionTextView'");
    target.carDescriptionTextView = finder.castView(view, R.id.carDescriptionTextView, "field 'carDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.carSizeTextView, "field 'carSizeTextView'");
    target.carSizeTextView = finder.castView(view, R.id.carSizeTextView, "field 'carSizeTextView'");
    view = finder.findRequiredView(source, R.id.carTypeTextView, "field 'carTypeTextView'");
    target.carTypeTextView = finder.castView(view, R.id.carTypeTextView, "field 'carTypeTextView'");
    view = finder.findRequiredView(source, R.id.carImageView, "field 'carImageView'");
    target.carImageView = finder.castView(view, R.id.carImageView, "field 'carImageView'");
    view = finder.findRequiredView(source, R.id.carTypeShimmer, "field 'carTypeShimmer'");
    target.carTypeShimmer = finder.castView(view, R.id.carTypeShimmer, "field 'carTypeShimmer'");
    view = finder.findRequiredView(source, R.id.selectedCarTypeViewGroup, "field 'selectedCarTypeViewGroup'");
    target.selectedCarTypeViewGroup = finder.castView(view, R.id.selectedCarTypeViewGroup, "field 'selectedCarTypeViewGroup'");
    view = finder.findRequiredView(source, R.id.peakFactorView, "field 'peakFactorView'");
    target.peakFactorView = finder.castView(view, R.id.peakFactorView, "field 'peakFactorView'");
    view = finder.findRequiredView(source, R.id.peakFactorTextView, "field 'peakFactorTextView'");
    target.peakFactorTextView = finder.castView(view, R.id.peakFactorTextView, "field 'peakFactorTextView'");
    view = finder.findRequiredView(source, R.id.carTypeNotAvailableView, "field 'carTypeNotAvailableView'");
    target.carTypeNotAvailableView = finder.castView(view, R.id.carTypeNotAvailableView, "field 'carTypeNotAvailableView'");
    view = finder.findRequiredView(source, R.id.carTypeNotAvailableTextView, "field 'carTypeNotAvailableTextView'");
    target.carTypeNotAvailableTextView = finder.castView(view, R.id.carTypeNotAvailableTextView, "field 'carTypeNotAvailableTextView'");
    view = finder.findRequiredView(source, R.id.pickupSheetViewGroup, "field 'pickupSheetViewGroup'");
    target.pickupSheetViewGroup = finder.castView(view, R.id.pickupSheetViewGroup, "field 'pickupSheetViewGroup'");
    view = finder.findRequiredView(source, R.id.pickupSheetShimmerViewGroup, "field 'pickupSheetShimmerViewGroup'");
    target.pickupSheetShimmerViewGroup = finder.castView(view, R.id.pickupSheetShimmerViewGroup, "field 'pickupSheetShimmerViewGroup'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.pickupDropoffImageView, "field 'pickupDropoffImageView'");
    target.pickupDropoffImageView = finder.castView(view, R.id.pickupDropoffImageView, "field 'pickupDropoffImageView'");
    view = finder.findRequiredView(source, R.id.myLocationButton, "field 'myLocationButton'");
    target.myLocationButton = finder.castView(view, R.id.myLocationButton, "field 'myLocationButton'");
    // bind keeps no state of its own; the caller holds this unbinder and calls unbind when the
    // views go away.
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own BindingUnbinder subclass, for
   * example one whose clearViews also clears extra fields.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment until unbind. The two View fields hold the views whose click
   * listeners must be detached.
   */
  protected static class BindingUnbinder<T extends PickupFragment> implements Unbinder {
    private T fragment;

    View carTypeClickTarget;

    View searchClickTarget;

    protected BindingUnbinder(T target) {
      this.fragment = target;
    }

    @Override
    @CallSuper
    public final void unbind() {
      T target = this.fragment;
      // fragment is nulled after the first unbind, so a repeated call lands here and throws
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs before the fragment reference is dropped, because clearViews needs the target to null
      // its fields.
      clearViews(target);
      this.fragment = null;
    }

    /**
     * Protected and non-final so a subclass can extend the clearing. Listeners are removed through
     * the stored views, not through the fragment fields, because those fields are being set to
     * null around them.
     */
    protected void clearViews(T target) {
      target.motionLayout = null;
      target.titleTextView = null;
      target.continueButton = null;
      target.openTripButton = null;
      target.carTypeViewLabel = null;
      // Detaching the listener drops the anonymous listener's reference to the target, so this
      // view no longer keeps the fragment reachable.
      carTypeClickTarget.setOnClickListener(null);
      target.carTypeViewGroup = null;
      target.pinImageView = null;
      searchClickTarget.setOnClickListener(null);
      target.searchViewGroup = null;
      target.placeNameTextView = null;
      target.carDescriptionTextView = null;
      target.carSizeTextView = null;
      target.carTypeTextView = null;
      target.carImageView = null;
      target.carTypeShimmer = null;
      target.selectedCarTypeViewGroup = null;
      target.peakFactorView = null;
      target.peakFactorTextView = null;
      target.carTypeNotAvailableView = null;
      target.carTypeNotAvailableTextView = null;
      target.pickupSheetViewGroup = null;
      target.pickupSheetShimmerViewGroup = null;
      target.progressBar = null;
      target.pickupDropoffImageView = null;
      target.myLocationButton = null;
    }
  }
}
