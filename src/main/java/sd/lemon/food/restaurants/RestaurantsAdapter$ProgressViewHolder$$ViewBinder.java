/*
 * Binds a loading row's CircularProgressView, found by R.id.progressView in the given source, to
 * the holder's progressView field. It returns an unbinder that later sets that field back to null.
 * createUnbinder is protected, so a subclass can supply its own unbinder.
 */
package sd.lemon.food.restaurants;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class RestaurantsAdapter$ProgressViewHolder$$ViewBinder<T extends RestaurantsAdapter.ProgressViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ProgressViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progressView, "field 'progressView'");
    return unbinder;
  }

  protected ProgressViewHolderUnbinder<T> createUnbinder(T target) {
    return new ProgressViewHolderUnbinder<>(target);
  }

  protected static class ProgressViewHolderUnbinder<T extends RestaurantsAdapter.ProgressViewHolder> implements Unbinder {
    private T target;

    protected ProgressViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.progressView = null;
    }
  }
}
