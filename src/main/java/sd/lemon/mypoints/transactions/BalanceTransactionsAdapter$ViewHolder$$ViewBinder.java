/*
 * Binds the four text views of a balance-transaction row for ButterKnife and releases them again.
 * bind looks up each id in the source view, casts it into the matching holder field and returns an
 * unbinder built by createUnbinder, which subclasses can override; unbind nulls the same four
 * fields through clearViews.
 */
package sd.lemon.mypoints.transactions;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class BalanceTransactionsAdapter$ViewHolder$$ViewBinder<T extends BalanceTransactionsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required: a layout missing one of these ids fails with the quoted field name
    // in the message.
    view = finder.findRequiredView(source, R.id.idTextView, "field 'idTextView'");
    target.idTextView = finder.castView(view, R.id.idTextView, "field 'idTextView'");
    view = finder.findRequiredView(source, R.id.amountTextView, "field 'amountTextView'");
    target.amountTextView = finder.castView(view, R.id.amountTextView, "field 'amountTextView'");
    view = finder.findRequiredView(source, R.id.narrationTextView, "field 'narrationTextView'");
    target.narrationTextView = finder.castView(view, R.id.narrationTextView, "field 'narrationTextView'");
    view = finder.findRequiredView(source, R.id.createdAtTextView, "field 'createdAtTextView'");
    target.createdAtTextView = finder.castView(view, R.id.createdAtTextView, "field 'createdAtTextView'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends BalanceTransactionsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.idTextView = null;
      target.amountTextView = null;
      target.narrationTextView = null;
      target.createdAtTextView = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Only the first unbind clears the views; the target is then forgotten, so any later call
      // throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }
  }
}
