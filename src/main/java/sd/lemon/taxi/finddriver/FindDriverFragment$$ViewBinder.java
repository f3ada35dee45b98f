/*
 * Binds the fragment's views. It finds the required map container and cancel view in source,
 * stores the container in target.mapViewGroup, and sends debounced clicks on the cancel view to
 * onCancelClicked. bind returns an unbinder that remembers the cancel view; its unbind nulls the
 * field, removes the listener, and throws IllegalStateException if called a second time.
 */
package sd.lemon.taxi.finddriver;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class FindDriverFragment$$ViewBinder<T extends FindDriverFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FindDriverUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.mapViewGroup, "field 'mapViewGroup'");
    target.mapViewGroup = finder.castView(view, R.id.mapViewGroup, "field 'mapViewGroup'");
    view = finder.findRequiredView(source, R.id.cancelTextView, "method 'onCancelClicked'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClicked(clicked);
      }
    });
    return unbinder;
  }

  /**
   * Overridable, so a subclass binder can return an unbinder that releases extra views.
   */
  protected FindDriverUnbinder<T> createUnbinder(T target) {
    return new FindDriverUnbinder<>(target);
  }

  protected static class FindDriverUnbinder<T extends FindDriverFragment> implements Unbinder {
    private T target;

    View cancelView;

    protected FindDriverUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A target of null means unbind already ran, since this.target is cleared right after the
      // views are released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.mapViewGroup = null;

      cancelView.setOnClickListener(null);
    }
  }
}
