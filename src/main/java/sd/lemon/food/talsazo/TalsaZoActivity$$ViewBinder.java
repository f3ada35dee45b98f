/*
 * Binds the activity's toolbar view to its mToolbar field for ButterKnife and returns an unbinder
 * that nulls the field again. bind looks the view up by id and fails if the layout lacks it;
 * createUnbinder can be overridden to supply another unbinder.
 */
package sd.lemon.food.talsazo;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class TalsaZoActivity$$ViewBinder<T extends TalsaZoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    TalsaZoActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    return unbinder;
  }

  protected TalsaZoActivityUnbinder<T> createUnbinder(T target) {
    return new TalsaZoActivityUnbinder<T>(target);
  }

  protected static class TalsaZoActivityUnbinder<T extends TalsaZoActivity> implements Unbinder {
    private T target;

    protected TalsaZoActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() throws because target is nulled after the first, so each binding can be
      // cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mToolbar = null;
    }
  }
}
