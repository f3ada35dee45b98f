/*
 * Binds the seven views of an order row (container, status, from and to address, time, paid cash
 * and open-trip marker) into OrderListAdapter.OrderViewHolder's fields and returns an unbinder
 * that nulls the same seven fields. Each lookup uses findRequiredView, which fails with the quoted
 * field description if the id is missing from the row layout, and castView converts the view to
 * the field's type.
 */
package sd.lemon.orders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class OrderListAdapter$OrderViewHolder$$ViewBinder<T extends OrderListAdapter.OrderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    OrderViewHolderUnbinder unbinder = createUnbinder(target);
    View view;
    // parentView is the view that OrderViewHolder.bindClickListener attaches the row click handler
    // to.
    view = finder.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.parentView = finder.castView(view, R.id.parentView, "field 'parentView'");
    view = finder.findRequiredView(source, R.id.statusTextView, "field 'statusTextView'");
    target.statusTextView = finder.castView(view, R.id.statusTextView, "field 'statusTextView'");
    view = finder.findRequiredView(source, R.id.fromAddressTextView, "field 'fromAddressTextView'");
    target.fromAddressTextView = finder.castView(view, R.id.fromAddressTextView, "field 'fromAddressTextView'");
    view = finder.findRequiredView(source, R.id.toAddressTextView, "field 'toAddressTextView'");
    target.toAddressTextView = finder.castView(view, R.id.toAddressTextView, "field 'toAddressTextView'");
    view = finder.findRequiredView(source, R.id.timeTextView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.timeTextView, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.paidCashTextView, "field 'paidCashTextView'");
    target.paidCashTextView = finder.castView(view, R.id.paidCashTextView, "field 'paidCashTextView'");
    view = finder.findRequiredView(source, R.id.openTripTextView, "field 'openTripTextView'");
    target.openTripTextView = finder.castView(view, R.id.openTripTextView, "field 'openTripTextView'");
    return unbinder;
  }

  /**
   * Protected so a binder for a subclass holder can supply its own unbinder.
   */
  protected OrderViewHolderUnbinder<T> createUnbinder(T target) {
    return new OrderViewHolderUnbinder(target);
  }

  protected static class OrderViewHolderUnbinder<T extends OrderListAdapter.OrderViewHolder> implements Unbinder {
    private T target;

    protected OrderViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Must clear exactly the fields bind sets; a field added to one list needs adding to the
     * other.
     */
    protected void unbindViews(T target) {
      target.parentView = null;
      target.statusTextView = null;
      target.fromAddressTextView = null;
      target.toAddressTextView = null;
      target.timeTextView = null;
      target.paidCashTextView = null;
      target.openTripTextView = null;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
