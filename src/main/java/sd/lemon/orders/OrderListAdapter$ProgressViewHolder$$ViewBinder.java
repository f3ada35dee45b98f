/*
 * Binds the single progress spinner of the adapter's loading row into
 * ProgressViewHolder.progressView via findRequiredView and castView, and returns an unbinder that
 * nulls it again.
 */
package sd.lemon.orders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import app.lemon.R;

public class OrderListAdapter$ProgressViewHolder$$ViewBinder<T extends OrderListAdapter.ProgressViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ProgressViewHolderUnbinder unbinder = createUnbinder(target);
    View view;
    // Fails with the quoted description if the row layout has no progressView id.
    view = finder.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progressView, "field 'progressView'");
    return unbinder;
  }

  protected ProgressViewHolderUnbinder<T> createUnbinder(T target) {
    return new ProgressViewHolderUnbinder(target);
  }

  protected static class ProgressViewHolderUnbinder<T extends OrderListAdapter.ProgressViewHolder> implements Unbinder {
    private T target;

    protected ProgressViewHolderUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      // Clearing the field drops the holder's reference to the spinner view.
      target.progressView = null;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, since target is nulled on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
