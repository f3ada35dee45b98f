/*
 * Binds the four TicketViewHolder fields to views looked up by id in the source: the ticket id,
 * the creation time, the status text and the root card group. Each lookup is required and cast to
 * the field's type, and the returned unbinder nulls all four fields in one step.
 */
package sd.lemon.tickets.ticketslist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public final class TicketsListAdapter$TicketViewHolder$$ViewBinder<T extends TicketsListAdapter.TicketViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Unlike the other binders here, both classes are final and there is no createUnbinder hook,
    // so the unbind step cannot be extended.
    InnerUnbinder unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.ticketIdTextView, "field 'ticketId'");
    target.ticketId = finder.castView(view, R.id.ticketIdTextView, "field 'ticketId'");
    view = finder.findRequiredView(source, R.id.ticketCreatedAtTextView, "field 'ticketCreatedAt'");
    target.ticketCreatedAt = finder.castView(view, R.id.ticketCreatedAtTextView, "field 'ticketCreatedAt'");
    view = finder.findRequiredView(source, R.id.ticketStatusTextView, "field 'ticketStatus'");
    target.ticketStatus = finder.castView(view, R.id.ticketStatusTextView, "field 'ticketStatus'");
    view = finder.findRequiredView(source, R.id.ticketRootViewGroup, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.ticketRootViewGroup, "field 'cardView'");
    return unbinder;
  }

  protected static final class InnerUnbinder<T extends TicketsListAdapter.TicketViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A repeat unbind throws, since the target reference is cleared at the end of the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ticketId = null;
      target.ticketCreatedAt = null;
      target.ticketStatus = null;
      target.cardView = null;

      this.target = null;
    }
  }
}
