/*
 * Binds OrderListFragment's recycler and swipe-refresh fields to views in the fragment's inflated
 * layout. The returned Unbinder nulls both fields exactly once. Binding uses the view passed as
 * source, because the fragment calls ButterKnife.bind with its root view.
 */
package sd.lemon.food.orders;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;
import sd.lemon.commons.widgets.StatefulRecyclerView;

@SuppressWarnings("ALL")
public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Either lookup throws if its id is absent from the layout, and then no unbinder is returned.
    OrderListFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.statefulRecyclerView, "field 'mStatefulRecyclerView'");
    target.mStatefulRecyclerView = finder.castView(view, R.id.statefulRecyclerView, "field 'mStatefulRecyclerView'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    return unbinder;
  }

  protected OrderListFragmentUnbinder<T> createUnbinder(T target) {
    return new OrderListFragmentUnbinder(target);
  }

  protected static class OrderListFragmentUnbinder<T extends OrderListFragment> implements Unbinder {
    private T target;

    protected OrderListFragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing both fields after the fragment's views are gone stops it from holding on to them.
     */
    protected void unbindViews(T target) {
      target.mStatefulRecyclerView = null;
      target.mSwipeRefreshLayout = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A repeated unbind is refused, because the target is dropped after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }
  }
}
