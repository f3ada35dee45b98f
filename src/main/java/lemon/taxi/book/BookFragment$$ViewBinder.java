/*
 * Connects a BookFragment to its inflated views by resource id and returns an object that later
 * undoes that link. bind looks up each required view through the Finder, casts it into the
 * matching fragment field and, for clickable views, attaches a listener that calls a fragment
 * method. Each clickable view is also kept in the unbinder, so unbind can remove its listener
 * after the fragment fields are nulled. unbind needs an earlier bind, and a second unbind throws.
 * createUnbinder is the point where a subclass can supply its own unbinder.
 */
package lemon.taxi.book;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import app.lemon.R;

/**
 * Works for BookFragment and any subclass, because T only has to extend BookFragment.
 */
public class BookFragment$$ViewBinder<T extends BookFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so that each clickable view can be stored in it as soon as it is
    // looked up.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup: the quoted text names the field in the Finder's error report when the
    // layout lacks this id. The single view variable is reused for every lookup in turn.
    view = finder.findRequiredView(source, R.id.bottomSheet, "field 'bottomSheet'");
    // castView turns the plain View into the field's declared type, so a layout element of another
    // type fails here.
    target.bottomSheet = finder.castView(view, R.id.bottomSheet, "field 'bottomSheet'");
    view = finder.findRequiredView(source, R.id.distanceTextView, "field 'distanceTextView'");
    target.distanceTextView = finder.castView(view, R.id.distanceTextView, "field 'distanceTextView'");
    view = finder.findRequiredView(source, R.id.fareTextView, "field 'fareTextView'");
    target.fareTextView = finder.castView(view, R.id.fareTextView, "field 'fareTextView'");
    view = finder.findRequiredView(source, R.id.separatorTextView, "field 'separatorTextView'");
    target.separatorTextView = finder.castView(view, R.id.separatorTextView, "field 'separatorTextView'");
    view = finder.findRequiredView(source, R.id.paidCashTextView, "field 'paidCashTextView'");
    target.paidCashTextView = finder.castView(view, R.id.paidCashTextView, "field 'paidCashTextView'");
    // The id is shareEstimationIcon but the field is shareEstimationSymbol, so the description
    // uses the field name.
    view = finder.findRequiredView(source, R.id.shareEstimationIcon, "field 'shareEstimationSymbol'");
    target.shareEstimationSymbol = finder.castView(view, R.id.shareEstimationIcon, "field 'shareEstimationSymbol'");
    view = finder.findRequiredView(source, R.id.maxSharedPriceTextView, "field 'maxSharedPriceTextView'");
    target.maxSharedPriceTextView = finder.castView(view, R.id.maxSharedPriceTextView, "field 'maxSharedPriceTextView'");
    view = finder.findRequiredView(source, R.id.paidBalanceTextView, "field 'paidBalanceTextView'");
    target.paidBalanceTextView = finder.castView(view, R.id.paidBalanceTextView, "field 'paidBalanceTextView'");
    view = finder.findRequiredView(source, R.id.promoCodeTextView, "field 'promoCodeTextView'");
    target.promoCodeTextView = finder.castView(view, R.id.promoCodeTextView, "field 'promoCodeTextView'");
    view = finder.findRequiredView(source, R.id.distancePriceViewGroup, "field 'distancePriceViewGroup'");
    target.distancePriceViewGroup = finder.castView(view, R.id.distancePriceViewGroup, "field 'distancePriceViewGroup'");
    // The description names both the field and the click method, because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.promoCodeViewGroup, "field 'promoCodeViewGroup' and method 'onPromoCodeClicked'");
    target.promoCodeViewGroup = finder.castView(view, R.id.promoCodeViewGroup, "field 'promoCodeViewGroup'");
    // The view is kept in the unbinder because clearFields nulls the fragment field and can then
    // remove the listener only through this reference.
    unbinder.promoCodeView = view;
    // Butterknife's debouncing listener filters rapid repeat clicks, so a double tap calls
    // onPromoCodeClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured from bind's parameter, so the listener keeps calling this fragment
        // until clearFields removes it.
        target.onPromoCodeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progressView, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.detailsViewGroup, "field 'detailsViewGroup'");
    target.detailsViewGroup = finder.castView(view, R.id.detailsViewGroup, "field 'detailsViewGroup'");
    // The same field-plus-click pattern is used for the driver's note text.
    view = finder.findRequiredView(source, R.id.driversNoteTextView, "field 'driversNoteTextView' and method 'onDriverNoteClicked'");
    target.driversNoteTextView = finder.castView(view, R.id.driversNoteTextView, "field 'driversNoteTextView'");
    unbinder.driversNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriverNoteClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.bookTaxiButton, "field 'bookTaxiButton'");
    target.bookTaxiButton = finder.castView(view, R.id.bookTaxiButton, "field 'bookTaxiButton'");
    view = finder.findRequiredView(source, R.id.peakFactorView, "field 'peakFactorView'");
    target.peakFactorView = finder.castView(view, R.id.peakFactorView, "field 'peakFactorView'");
    view = finder.findRequiredView(source, R.id.peakFactorTextView, "field 'peakFactorTextView'");
    target.peakFactorTextView = finder.castView(view, R.id.peakFactorTextView, "field 'peakFactorTextView'");
    view = finder.findRequiredView(source, R.id.genderTextView, "field 'genderTextView'");
    target.genderTextView = finder.castView(view, R.id.genderTextView, "field 'genderTextView'");
    view = finder.findRequiredView(source, R.id.lemonShareTermsTextView, "field 'lemonShareTermsTextView' and method 'onLemonShareTermsClicked'");
    target.lemonShareTermsTextView = finder.castView(view, R.id.lemonShareTermsTextView, "field 'lemonShareTermsTextView'");
    unbinder.lemonShareTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLemonShareTermsClicked();
      }
    });
    // The gender row calls the presenter-backed gender check through
    // onGenderMatchingViewGroupClicked.
    view = finder.findRequiredView(source, R.id.genderMatchingViewGroup, "field 'genderMatchingViewGroup' and method 'onGenderMatchingViewGroupClicked'");
    target.genderMatchingViewGroup = finder.castView(view, R.id.genderMatchingViewGroup, "field 'genderMatchingViewGroup'");
    unbinder.genderMatchingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderMatchingViewGroupClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.discountViewGroup, "field 'discountViewGroup'");
    target.discountViewGroup = finder.castView(view, R.id.discountViewGroup, "field 'discountViewGroup'");
    view = finder.findRequiredView(source, R.id.callNumberTextView, "field 'callNumberTextView'");
    target.callNumberTextView = finder.castView(view, R.id.callNumberTextView, "field 'callNumberTextView'");
    view = finder.findRequiredView(source, R.id.sdgTextView, "field 'sdgTextView'");
    target.sdgTextView = finder.castView(view, R.id.sdgTextView, "field 'sdgTextView'");
    view = finder.findRequiredView(source, R.id.fromAddressToAddressViewGroup, "field 'fromAddressToAddressViewGroup'");
    target.fromAddressToAddressViewGroup = finder.castView(view, R.id.fromAddressToAddressViewGroup, "field 'fromAddressToAddressViewGroup'");
    // fromAddressTextView and changeFromImageView both lead to onFromAddressClicked, each through
    // its own listener and unbinder slot.
    view = finder.findRequiredView(source, R.id.fromAddressTextView, "field 'fromAddressTextView' and method 'onFromAddressClicked'");
    target.fromAddressTextView = finder.castView(view, R.id.fromAddressTextView, "field 'fromAddressTextView'");
    unbinder.fromAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFromAddressClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.toAddressTextView, "field 'toAddressTextView' and method 'onToAddressClicked'");
    target.toAddressTextView = finder.castView(view, R.id.toAddressTextView, "field 'toAddressTextView'");
    unbinder.toAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToAddressClicked();
      }
    });
    // callNumberViewGroup has no fragment field; only its click is bound, so the unbinder slot is
    // the only reference to it.
    view = finder.findRequiredView(source, R.id.callNumberViewGroup, "method 'onChangeCallNumberClicked'");
    unbinder.callNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCallNumberClicked();
      }
    });
    // A second view for the pickup change, stored separately so its listener can be cleared on its
    // own.
    view = finder.findRequiredView(source, R.id.changeFromImageView, "method 'onFromAddressClicked'");
    unbinder.changeFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFromAddressClicked();
      }
    });
    // The destination icon mirrors the pickup icon and shares onToAddressClicked with
    // toAddressTextView.
    view = finder.findRequiredView(source, R.id.changeToImageView, "method 'onToAddressClicked'");
    unbinder.changeToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToAddressClicked();
      }
    });
    // By now every one of the nine listener slots in the unbinder has been set, which clearFields
    // relies on.
    return unbinder;
  }

  /**
   * A protected hook: a subclassed binder can return a subclass of FragmentUnbinder that clears
   * extra fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  /**
   * Holds the bound fragment and the nine views that have listeners, so bindings can be released
   * in one call.
   */
  protected static class FragmentUnbinder<T extends BookFragment> implements Unbinder {
    /**
     * Null once unbind has run; unbind uses this to detect a repeated call.
     */
    private T fragment;

    /**
     * The slots below are package-visible so that bind, in the outer class, can fill them
     * directly.
     */
    View promoCodeView;

    View driversNoteView;

    View lemonShareTermsView;

    View genderMatchingView;

    View fromAddressView;

    View toAddressView;

    View callNumberView;

    View changeFromView;

    View changeToView;

    protected FragmentUnbinder(T target) {
      this.fragment = target;
    }

    /**
     * Nulls every bound fragment field and detaches every listener. It assumes bind filled all
     * nine view slots; an unset slot would throw a NullPointerException here.
     */
    protected void clearFields(T target) {
      target.bottomSheet = null;
      target.distanceTextView = null;
      target.fareTextView = null;
      target.separatorTextView = null;
      target.paidCashTextView = null;
      target.shareEstimationSymbol = null;
      target.maxSharedPriceTextView = null;
      target.paidBalanceTextView = null;
      target.promoCodeTextView = null;
      target.distancePriceViewGroup = null;
      // Each listener is removed through the stored view, right before the matching field is set
      // to null.
      promoCodeView.setOnClickListener(null);
      target.promoCodeViewGroup = null;
      target.progressView = null;
      target.detailsViewGroup = null;
      driversNoteView.setOnClickListener(null);
      target.driversNoteTextView = null;
      target.bookTaxiButton = null;
      target.peakFactorView = null;
      target.peakFactorTextView = null;
      target.genderTextView = null;
      lemonShareTermsView.setOnClickListener(null);
      target.lemonShareTermsTextView = null;
      genderMatchingView.setOnClickListener(null);
      target.genderMatchingViewGroup = null;
      target.discountViewGroup = null;
      target.callNumberTextView = null;
      target.sdgTextView = null;
      target.fromAddressToAddressViewGroup = null;
      fromAddressView.setOnClickListener(null);
      target.fromAddressTextView = null;
      toAddressView.setOnClickListener(null);
      target.toAddressTextView = null;
      // These three views have no fragment field, so only their listeners are removed.
      callNumberView.setOnClickListener(null);
      changeFromView.setOnClickListener(null);
      changeToView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // The fragment is read into a local first, so the null check and clearFields act on the same
      // reference.
      T target = this.fragment;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Clearing the reference releases the fragment and makes any later unbind throw instead of
      // clearing twice.
      this.fragment = null;
    }
  }
}
