/*
 * Attaches the fragment's recycler wrapper and swipe-refresh layout from the inflated view, and
 * returns an unbinder that nulls both again. The fragment binds in onCreateView and unbinds in
 * onDestroyView, so the fields can be used only between those calls. A second unbind throws,
 * because the stored target is already cleared.
 */
package sd.lemon.food.items;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class ItemsListFragment$$ViewBinder<T extends ItemsListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ItemsListFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A layout without either id makes bind throw here, with an exception naming the missing
    // field.
    view = finder.findRequiredView(source, R.id.statefulRecyclerView, "field 'mStatefulRecyclerView'");
    target.mStatefulRecyclerView = finder.castView(view, R.id.statefulRecyclerView, "field 'mStatefulRecyclerView'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    return unbinder;
  }

  protected ItemsListFragmentUnbinder<T> createUnbinder(T target) {
    return new ItemsListFragmentUnbinder<T>(target);
  }

  protected static class ItemsListFragmentUnbinder<T extends ItemsListFragment> implements Unbinder {
    private T target;

    protected ItemsListFragmentUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.mStatefulRecyclerView = null;
      target.mSwipeRefreshLayout = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
