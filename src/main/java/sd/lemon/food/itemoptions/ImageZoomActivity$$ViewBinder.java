/*
 * Binds ImageZoomActivity's toolbar and image fields to views found by id in the given source, and
 * hands back an Unbinder that later nulls both fields. bind must run after the layout is set,
 * because findRequiredView fails when an id is absent. The returned unbinder holds the activity
 * until unbind is called, and it can be used only once.
 */
package sd.lemon.food.itemoptions;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class ImageZoomActivity$$ViewBinder<T extends ImageZoomActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups, but it is returned only if both required views
    // are found. A missing view makes findRequiredView fail, so no unbinder is returned.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.imageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends ImageZoomActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Dropping the reference lets the activity be collected and marks this unbinder as spent.
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.mToolbar = null;
      target.imageView = null;
    }
  }
}
