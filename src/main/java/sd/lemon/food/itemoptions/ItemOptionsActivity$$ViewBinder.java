/*
 * Connects the item options screen's views to the activity's fields and attaches debounced click
 * handlers, then returns an unbinder that undoes both. bind looks up each required view by
 * resource id in the given source and casts it to its field's type. It also stores each of the
 * five clickable views in the unbinder, so unbind can later remove their listeners. The unbinder
 * keeps the activity until unbind runs. unbind nulls the fields, removes the listeners, and throws
 * if it is called a second time.
 */
package sd.lemon.food.itemoptions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.lemon.R;

public class ItemOptionsActivity$$ViewBinder<T extends sd.lemon.food.itemoptions.ItemOptionsActivity> implements ViewBinder<T> {

  /**
   * Keeps the target and the raw clickable views. The views are held here because decreaseButton
   * has no field on the activity, so this is the only place that can reach it to remove its
   * listener.
   */
  protected static class ViewUnbinder<T extends sd.lemon.food.itemoptions.ItemOptionsActivity> implements Unbinder {
    private T activity;

    /**
     * Filled in by bind as each clickable view is found. clearFields dereferences all five, so
     * unbind must only follow a bind that completed.
     */
    View itemLogoView;
    View increaseView;
    View addToCartView;
    View termsView;
    View decreaseView;

    protected ViewUnbinder(T activity) {
      this.activity = activity;
    }

    /**
     * For each view that has both a listener and a field, the listener is removed through the
     * stored raw view before the field is nulled.
     */
    protected void clearFields(T activity) {
      activity.rootView = null;
      activity.mToolbar = null;
      activity.appBarLayout = null;
      activity.collapsingToolbar = null;
      activity.optionsContentView = null;
      activity.itemTextView = null;
      activity.priceTextView = null;
      activity.discountPercentageTextView = null;
      activity.priceAfterDiscountTextView = null;
      activity.descTextView = null;
      activity.countTextView = null;
      itemLogoView.setOnClickListener(null);
      activity.itemLogoImageView = null;
      increaseView.setOnClickListener(null);
      activity.increaseButton = null;
      addToCartView.setOnClickListener(null);
      activity.addToCartButton = null;
      activity.shimmerViewGroup = null;
      termsView.setOnClickListener(null);
      activity.termsTextView = null;
      activity.backButton = null;
      decreaseView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T activity = this.activity;
      // The activity is set to null only after clearFields runs, so a second call finds null and
      // throws. Unbinding works once per bind.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(activity);
      this.activity = null;
    }
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // looked up.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so every id listed here must exist in the activity's layout.
    target.rootView = finder.castView(finder.<View>findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'");
    target.mToolbar = finder.castView(finder.<View>findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.appBarLayout = finder.castView(finder.<View>findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'");
    target.collapsingToolbar = finder.castView(finder.<View>findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'"), R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.optionsContentView = finder.castView(finder.<View>findRequiredView(source, R.id.optionsContentView, "field 'optionsContentView'"), R.id.optionsContentView, "field 'optionsContentView'");
    target.itemTextView = finder.castView(finder.<View>findRequiredView(source, R.id.itemTextView, "field 'itemTextView'"), R.id.itemTextView, "field 'itemTextView'");
    target.priceTextView = finder.castView(finder.<View>findRequiredView(source, R.id.priceTextView, "field 'priceTextView'"), R.id.priceTextView, "field 'priceTextView'");
    target.discountPercentageTextView = finder.castView(finder.<View>findRequiredView(source, R.id.discountPercentageTextView, "field 'discountPercentageTextView'"), R.id.discountPercentageTextView, "field 'discountPercentageTextView'");
    target.priceAfterDiscountTextView = finder.castView(finder.<View>findRequiredView(source, R.id.priceAfterDiscountTextView, "field 'priceAfterDiscountTextView'"), R.id.priceAfterDiscountTextView, "field 'priceAfterDiscountTextView'");
    target.descTextView = finder.castView(finder.<View>findRequiredView(source, R.id.descTextView, "field 'descTextView'"), R.id.descTextView, "field 'descTextView'");
    target.countTextView = finder.castView(finder.<View>findRequiredView(source, R.id.countTextView, "field 'countTextView'"), R.id.countTextView, "field 'countTextView'");
    // A single local is reused for each view that needs both a field and a click handler.
    View view;
    view = finder.<View>findRequiredView(source, R.id.itemLogoImageView, "field 'itemLogoImageView' and method 'onImageClicked'");
    target.itemLogoImageView = finder.castView(view, R.id.itemLogoImageView, "field 'itemLogoImageView'");
    unbinder.itemLogoView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, which
    // forwards to the activity's handler method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onImageClicked();
        }
      });
    view = finder.<View>findRequiredView(source, R.id.increaseButton, "field 'increaseButton' and method 'onInscreaseClicked'");
    target.increaseButton = finder.castView(view, R.id.increaseButton, "field 'increaseButton'");
    unbinder.increaseView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onInscreaseClicked();
        }
      });
    view = finder.<View>findRequiredView(source, R.id.addToCartButton, "field 'addToCartButton' and method 'onAddToCartClicked'");
    target.addToCartButton = finder.castView(view, R.id.addToCartButton, "field 'addToCartButton'");
    unbinder.addToCartView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddToCartClicked();
        }
      });
    // The field is typed as a plain View, so no cast step is needed.
    target.shimmerViewGroup = finder.<View>findRequiredView(source, R.id.shimmerViewGroup, "field 'shimmerViewGroup'");
    view = finder.<View>findRequiredView(source, R.id.termsTextView, "field 'termsTextView' and method 'onTermsLabelClicked'");
    target.termsTextView = finder.castView(view, R.id.termsTextView, "field 'termsTextView'");
    unbinder.termsView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTermsLabelClicked();
        }
      });
    target.backButton = finder.castView(finder.<View>findRequiredView(source, R.id.backButton, "field 'backButton'"), R.id.backButton, "field 'backButton'");
    // Only the click handler is bound for decreaseButton. The view is kept solely in the unbinder.
    view = finder.<View>findRequiredView(source, R.id.decreaseButton, "method 'onDecreaseClicked'");
    unbinder.decreaseView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDecreaseClicked();
        }
      });
    return unbinder;
  }

  /**
   * bind relies on this returning a ViewUnbinder for the same target, with its view fields still
   * unset.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }
}
