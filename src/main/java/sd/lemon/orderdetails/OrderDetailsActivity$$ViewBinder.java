/*
 * Binds the activity's toolbar for ButterKnife: bind finds R.id.toolbar in the source, casts it
 * into mToolbar and returns an unbinder that later nulls that field.
 */
package sd.lemon.orderdetails;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    OrderDetailsActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup is required, so a layout without R.id.toolbar fails here with the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    return unbinder;
  }

  protected OrderDetailsActivityUnbinder<T> createUnbinder(T target) {
    return new OrderDetailsActivityUnbinder<T>(target);
  }

  protected static class OrderDetailsActivityUnbinder<T extends OrderDetailsActivity> implements Unbinder {
    private T target;

    protected OrderDetailsActivityUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.mToolbar = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws IllegalStateException, because the first one nulls the stored
      // target after clearing the views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }
  }
}
