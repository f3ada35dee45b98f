/*
 * Looks up the five views of a TicketCategoriesListFragment by resource id inside a root view and
 * assigns them to the fragment's fields. It then returns an unbinder that later nulls those same
 * fields. bind has to run before the fragment touches any of these fields, and each unbinder can
 * unbind only once.
 */
package sd.lemon.tickets.createticket;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.chip.ChipGroup;

import app.lemon.R;

public class TicketCategoriesListFragment$$ViewBinder<T extends sd.lemon.tickets.createticket.TicketCategoriesListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and castView casts the found view
    // to the field's declared type. The quoted string names the field in the failure message.
    view = finder.findRequiredView(source, R.id.ticket_categories_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ticket_categories_recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.selectCategoryTitleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.selectCategoryTitleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.chipsViewGroup, "field 'chipsViewGroup'");
    target.chipsViewGroup = finder.castView(view, R.id.chipsViewGroup, "field 'chipsViewGroup'");
    view = finder.findRequiredView(source, R.id.chipsGroup, "field 'chipsGroup'");
    target.chipsGroup = finder.castView(view, R.id.chipsGroup, "field 'chipsGroup'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the bound fragment until unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends sd.lemon.tickets.createticket.TicketCategoriesListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same instance throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the five fields that bind set, so the fragment holds no reference to the old
     * views.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.titleTextView = null;
      target.chipsViewGroup = null;
      target.chipsGroup = null;
      target.emptyView = null;
    }
  }
}
