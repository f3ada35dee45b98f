/*
 * Binds OrderListActivity's mToolbar field to the view with id toolbar in the source. The returned
 * Unbinder sets that field back to null, once.
 */
package sd.lemon.food.orders;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

@SuppressWarnings("ALL")
public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    OrderListUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The field name in the message string is reported if the toolbar id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    return unbinder;
  }

  protected OrderListUnbinder<T> createUnbinder(T target) {
    return new OrderListUnbinder(target);
  }

  protected static class OrderListUnbinder<T extends OrderListActivity> implements Unbinder {
    private T target;

    protected OrderListUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mToolbar = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Unbinding a second time throws, because the target is dropped after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }
  }
}
