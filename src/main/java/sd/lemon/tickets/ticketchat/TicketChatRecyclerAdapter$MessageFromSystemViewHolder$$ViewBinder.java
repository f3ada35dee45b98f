/*
 * Binds the text and timestamp fields of MessageFromSystemViewHolder to their views by resource id
 * and returns an unbinder that nulls those fields again.
 */
package sd.lemon.tickets.ticketchat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class TicketChatRecyclerAdapter$MessageFromSystemViewHolder$$ViewBinder<T extends TicketChatRecyclerAdapter.MessageFromSystemViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The string names the field in the error that is raised if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.message_from_system_text_view, "field 'txtMessage'");
    target.txtMessage = finder.castView(view, R.id.message_from_system_text_view, "field 'txtMessage'");
    view = finder.findRequiredView(source, R.id.message_created_at, "field 'txtCraetedAt'");
    target.txtCraetedAt = finder.castView(view, R.id.message_created_at, "field 'txtCraetedAt'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TicketChatRecyclerAdapter.MessageFromSystemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding works only once: the target is cleared afterwards, so a second call throws.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls the fields so the holder no longer references the views.
     */
    protected void unbind(final T target) {
      target.txtMessage = null;
      target.txtCraetedAt = null;
    }
  }
}
