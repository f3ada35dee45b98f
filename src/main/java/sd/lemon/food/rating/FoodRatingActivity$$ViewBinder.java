/*
 * Binds the rating activity's toolbar view to its mToolbar field and returns an unbinder that
 * later sets that field back to null. bind asks the Finder for the view with id R.id.toolbar and
 * casts it to the field's type, so it must run after the layout holding that id is in place.
 */
package sd.lemon.food.rating;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class FoodRatingActivity$$ViewBinder<T extends FoodRatingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FoodRatingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    return unbinder;
  }

  protected FoodRatingUnbinder<T> createUnbinder(T target) {
    return new FoodRatingUnbinder<>(target);
  }

  protected static class FoodRatingUnbinder<T extends FoodRatingActivity> implements Unbinder {
    private T target;

    protected FoodRatingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbind works once: the first call clears the fields and drops the target, so a second call
      // finds null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mToolbar = null;
    }
  }
}
