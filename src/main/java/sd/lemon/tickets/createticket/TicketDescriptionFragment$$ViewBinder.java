/*
 * Wires a TicketDescriptionFragment to its layout. It fills the two category labels and the
 * description field from a root view, and routes clicks on the submit button to onSubmitClicked.
 * The returned unbinder keeps the button so that it can detach that click handler as well as null
 * the fields.
 */
package sd.lemon.tickets.createticket;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class TicketDescriptionFragment$$ViewBinder<T extends sd.lemon.tickets.createticket.TicketDescriptionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.parentCategoryTextView, "field 'parentCategoryTextView'");
    target.parentCategoryTextView = finder.castView(view, R.id.parentCategoryTextView, "field 'parentCategoryTextView'");
    view = finder.findRequiredView(source, R.id.subCategoryTextView, "field 'subCategoryTextView'");
    target.subCategoryTextView = finder.castView(view, R.id.subCategoryTextView, "field 'subCategoryTextView'");
    view = finder.findRequiredView(source, R.id.ticket_descriptionEditText, "field 'editTextDescription'");
    target.editTextDescription = finder.castView(view, R.id.ticket_descriptionEditText, "field 'editTextDescription'");
    // The button is not stored on the fragment; the unbinder keeps it only so unbind can remove
    // the listener later.
    view = finder.findRequiredView(source, R.id.submitTicketButton, "method 'onSubmitClicked'");
    unbinder.submitTicketButtonView = view;
    // DebouncingOnClickListener drops clicks that come right after one it has just handled, so a
    // rapid double tap calls onSubmitClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmitClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends sd.lemon.tickets.createticket.TicketDescriptionFragment> implements Unbinder {
    private T target;

    View submitTicketButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice on one instance throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.parentCategoryTextView = null;
      target.subCategoryTextView = null;
      target.editTextDescription = null;

      // Removing the listener releases the button's hold on the handler, which refers back to the
      // fragment.
      submitTicketButtonView.setOnClickListener(null);
    }
  }
}
