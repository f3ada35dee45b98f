/*
 * Binds the content text, timestamp and image fields of MessageViewHolder to views by resource id;
 * the returned unbinder nulls all three fields.
 */
package sd.lemon.tickets.ticketchat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class TicketChatRecyclerAdapter$MessageViewHolder$$ViewBinder<T extends TicketChatRecyclerAdapter.MessageViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The required lookup fails with the quoted field name if the layout lacks this id; castView
    // then checks the view's type.
    view = finder.findRequiredView(source, R.id.message_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.message_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.message_created_at, "field 'txtCreatedAt'");
    target.txtCreatedAt = finder.castView(view, R.id.message_created_at, "field 'txtCreatedAt'");
    view = finder.findRequiredView(source, R.id.message_image_view, "field 'messageImageView'");
    target.messageImageView = finder.castView(view, R.id.message_image_view, "field 'messageImageView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TicketChatRecyclerAdapter.MessageViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * One-shot: the stored target is cleared after the first call, so a second call throws.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls all three bound fields so the holder drops its view references.
     */
    protected void unbind(final T target) {
      target.txtContent = null;
      target.txtCreatedAt = null;
      target.messageImageView = null;
    }
  }
}
