/*
 * Binds and releases the spinner view of a balance-transactions progress row for ButterKnife: bind
 * looks up R.id.progressView in the source, casts it into the holder's progressView field and
 * returns an unbinder that later nulls that field.
 */
package sd.lemon.mypoints.transactions;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class BalanceTransactionsAdapter$ProgressViewHolder$$ViewBinder<T extends BalanceTransactionsAdapter.ProgressViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ProgressViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup is required, so a layout without this id fails here with the quoted field name in
    // the message.
    view = finder.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progressView, "field 'progressView'");
    return unbinder;
  }

  protected ProgressViewHolderUnbinder<T> createUnbinder(T target) {
    return new ProgressViewHolderUnbinder<T>(target);
  }

  protected static class ProgressViewHolderUnbinder<T extends BalanceTransactionsAdapter.ProgressViewHolder> implements Unbinder {
    private T target;

    protected ProgressViewHolderUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.progressView = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Unbinding works once: the target is dropped after clearing, so a second unbind throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }
  }
}
