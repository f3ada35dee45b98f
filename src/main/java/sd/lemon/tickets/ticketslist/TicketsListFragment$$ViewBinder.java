/*
 * Wires TicketsListFragment's two view fields to views found by ID in the bound source, and clears
 * them again on unbind, using ButterKnife's Finder and Unbinder. bind looks up each required view,
 * casts it to the field's type and stores it on the fragment. It then returns an InnerUnbinder
 * that holds the fragment until unbind is called.
 */
package sd.lemon.tickets.ticketslist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class TicketsListFragment$$ViewBinder<T extends sd.lemon.tickets.ticketslist.TicketsListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.statefulRecyclerView, "field 'statefulRecyclerView'");
    target.statefulRecyclerView = finder.castView(view, R.id.statefulRecyclerView, "field 'statefulRecyclerView'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swiperefresh, "field 'swipeRefreshLayout'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can make bind return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends sd.lemon.tickets.ticketslist.TicketsListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the target is set to null once the first call has
      // cleared the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.statefulRecyclerView = null;
      target.swipeRefreshLayout = null;
    }
  }
}
