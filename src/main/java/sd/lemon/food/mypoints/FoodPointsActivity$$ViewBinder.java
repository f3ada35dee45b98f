/*
 * Binds the view fields of FoodPointsActivity to the views with matching ids in the given source,
 * and returns an Unbinder that later sets those same five fields back to null. bind finds each
 * required view, casts it to the field's type and assigns it. The unbinder holds the target so
 * that unbind can clear it exactly once.
 */
package sd.lemon.food.mypoints;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import app.lemon.R;

@SuppressWarnings("ALL")
public class FoodPointsActivity$$ViewBinder<T extends FoodPointsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is only returned if every required view is
    // found; a missing id makes findRequiredView throw out of bind.
    FoodPointsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.balanceViewGroup, "field 'balanceViewGroup'");
    target.balanceViewGroup = finder.castView(view, R.id.balanceViewGroup, "field 'balanceViewGroup'");
    view = finder.findRequiredView(source, R.id.balanceTextView, "field 'balanceTextView'");
    target.balanceTextView = finder.castView(view, R.id.balanceTextView, "field 'balanceTextView'");
    view = finder.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progressView, "field 'progressView'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder whose unbindViews clears extra
   * fields.
   */
  protected FoodPointsUnbinder<T> createUnbinder(T target) {
    return new FoodPointsUnbinder(target);
  }

  protected static class FoodPointsUnbinder<T extends FoodPointsActivity> implements Unbinder {
    private T target;

    protected FoodPointsUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.rootView = null;
      target.toolbar = null;
      target.balanceViewGroup = null;
      target.balanceTextView = null;
      target.progressView = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target reference is dropped after the first unbind, so a second call on the same
      // unbinder fails here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }
  }
}
