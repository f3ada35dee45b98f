/*
 * Binds FoodMainActivity's layout views into its fields by resource id and wires the
 * delivery-location group's click to onDeliveryLocationClicked through a debouncing listener. bind
 * returns an ActivityUnbinder that remembers the clicked view, so unbind can detach that listener
 * and null every bound field. Unbinding a second time throws IllegalStateException.
 */
package sd.lemon.food.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class FoodMainActivity$$ViewBinder<T extends FoodMainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails with the given description when the id is missing, so each of these
    // ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.main_content, "field 'main_content'");
    target.main_content = finder.castView(view, R.id.main_content, "field 'main_content'");

    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");

    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");

    view = finder.findRequiredView(source, R.id.deliveryLocationViewGroup, "field 'deliveryLocationViewGroup' and method 'onDeliveryLocationClicked'");
    target.deliveryLocationViewGroup = finder.castView(view, R.id.deliveryLocationViewGroup, "field 'deliveryLocationViewGroup'");
    // Kept on the unbinder so releaseViews can remove the click listener without reading the
    // target's field.
    unbinder.deliveryLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeliveryLocationClicked();
      }
    });

    view = finder.findRequiredView(source, R.id.deliveryAddressTextView, "field 'deliveryAddressTextView'");
    target.deliveryAddressTextView = finder.castView(view, R.id.deliveryAddressTextView, "field 'deliveryAddressTextView'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends FoodMainActivity> implements Unbinder {
    private T target;

    View deliveryLocationView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.main_content = null;
      target.toolbar = null;
      target.contentView = null;


      deliveryLocationView.setOnClickListener(null);

      target.deliveryLocationViewGroup = null;
      target.deliveryAddressTextView = null;
    }

    @Override public final void unbind() {
      T target = this.target;
      // A null target means the bindings were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Clearing the target drops the reference to the activity and makes any later unbind call
      // throw.
      this.target = null;
    }
  }
}
