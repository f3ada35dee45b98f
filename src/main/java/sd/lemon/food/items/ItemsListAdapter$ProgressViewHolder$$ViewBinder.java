/*
 * Binds and releases the loading row's one view: bind finds R.id.progressView in the source, casts
 * it to the field's type and stores it on the holder, then returns an unbinder that holds the
 * target until unbind clears the field.
 */
package sd.lemon.food.items;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import app.lemon.R;

public class ItemsListAdapter$ProgressViewHolder$$ViewBinder<T extends ItemsListAdapter.ProgressViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ProgressViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming 'progressView' when the layout lacks that id, so
    // a missing view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progressView, "field 'progressView'");
    return unbinder;
  }

  protected ProgressViewHolderUnbinder<T> createUnbinder(T target) {
    return new ProgressViewHolderUnbinder<T>(target);
  }

  protected static class ProgressViewHolderUnbinder<T extends ItemsListAdapter.ProgressViewHolder> implements Unbinder {
    private T target;

    protected ProgressViewHolderUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.progressView = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
