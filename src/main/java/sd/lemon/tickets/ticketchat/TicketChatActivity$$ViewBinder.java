/*
 * Connects a TicketChatActivity to its layout. bind looks up each required view by id, casts it
 * into the activity's field, and attaches debounced click listeners that call the activity's
 * handlers. The returned InnerUnbinder keeps the three clickable views so that unbind can detach
 * their listeners and null the activity's fields. It can be used only once, and the layout must
 * already be set, since every lookup is required.
 */
package sd.lemon.tickets.ticketchat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;
import sd.lemon.commons.widgets.StatefulRecyclerView;

public class TicketChatActivity$$ViewBinder<T extends TicketChatActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.messagesStatefullRecyclerView = finder.castView(finder.findRequiredView(source, R.id.messagesStatefullRecyclerView, "field 'messagesStatefullRecyclerView'"), R.id.messagesStatefullRecyclerView, "field 'messagesStatefullRecyclerView'");
    target.messageEditText = finder.castView(finder.findRequiredView(source, R.id.messageEditText, "field 'messageEditText'"), R.id.messageEditText, "field 'messageEditText'");
    View view;
    // The scroll-to-bottom card is both a field and a click target, so a single lookup feeds the
    // cast, the unbinder reference and the listener.
    view = finder.findRequiredView(source, R.id.messagesScrollToBottom, "field 'scrollToButtonButton' and method 'scrollToBottomClicked'");
    target.scrollToButtonButton = finder.castView(view, R.id.messagesScrollToBottom, "field 'scrollToButtonButton'");
    unbinder.messagesScrollToBottomView = view;
    // The listener is debounced, so rapid repeated taps do not each call the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollToBottomClicked();
      }
    });
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.messaging_send_message_view, "field 'sendMessageIcon' and method 'sendMessageClicked'");
    target.sendMessageIcon = finder.castView(view, R.id.messaging_send_message_view, "field 'sendMessageIcon'");
    unbinder.messagingSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessageClicked();
      }
    });
    // The attach button has only a click handler and no field in the activity, so the view is kept
    // only on the unbinder.
    view = finder.findRequiredView(source, R.id.attachImageView, "method 'sendImageMessageClicked'");
    unbinder.attachImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendImageMessageClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views until unbind, because listeners can only be removed
   * through the views themselves.
   */
  protected static class InnerUnbinder<T extends TicketChatActivity> implements Unbinder {
    private T target;

    View messagesScrollToBottomView;

    View messagingSendMessageView;

    View attachImageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind makes a second call fail with an exception instead
      // of touching a torn-down activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same fields that bind set and removes each click listener, so no view keeps a
     * reference to the activity.
     */
    protected void unbind(T target) {
      target.messagesStatefullRecyclerView = null;
      target.messageEditText = null;
      messagesScrollToBottomView.setOnClickListener(null);
      target.scrollToButtonButton = null;
      target.toolbar = null;
      messagingSendMessageView.setOnClickListener(null);
      target.sendMessageIcon = null;
      attachImageView.setOnClickListener(null);
    }
  }
}
