/*
 * Looks up the ten views of a restaurant row by id in the given source and assigns each one to the
 * matching ViewHolder field. It returns an unbinder whose clearFields nulls the same ten fields,
 * so the binder and the unbinder must change together when a view is added to or removed from the
 * row. Each description string names the field being bound.
 */
package sd.lemon.food.restaurants;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class RestaurantsAdapter$ViewHolder$$ViewBinder<T extends RestaurantsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of lines follows one pattern: findRequiredView fetches the view by id, then
    // castView converts it to the field's declared type, such as ProperRatingBar for ratingBar.
    view = finder.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.parentView = finder.castView(view, R.id.parentView, "field 'parentView'");
    view = finder.findRequiredView(source, R.id.logoImageView, "field 'logoImageView'");
    target.logoImageView = finder.castView(view, R.id.logoImageView, "field 'logoImageView'");
    view = finder.findRequiredView(source, R.id.restaurantNameTextView, "field 'restaurantNameTextView'");
    target.restaurantNameTextView = finder.castView(view, R.id.restaurantNameTextView, "field 'restaurantNameTextView'");
    view = finder.findRequiredView(source, R.id.restaurantBranchTextView, "field 'restaurantBranchTextView'");
    target.restaurantBranchTextView = finder.castView(view, R.id.restaurantBranchTextView, "field 'restaurantBranchTextView'");
    view = finder.findRequiredView(source, R.id.restaurantCategoryTextView, "field 'restaurantCategoryTextView'");
    target.restaurantCategoryTextView = finder.castView(view, R.id.restaurantCategoryTextView, "field 'restaurantCategoryTextView'");
    view = finder.findRequiredView(source, R.id.statusTextView, "field 'statusTextView'");
    target.statusTextView = finder.castView(view, R.id.statusTextView, "field 'statusTextView'");
    view = finder.findRequiredView(source, R.id.distanceTextView, "field 'distanceTextView'");
    target.distanceTextView = finder.castView(view, R.id.distanceTextView, "field 'distanceTextView'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.offersIndicatorImageView, "field 'offersIndicatorImageView'");
    target.offersIndicatorImageView = finder.castView(view, R.id.offersIndicatorImageView, "field 'offersIndicatorImageView'");
    view = finder.findRequiredView(source, R.id.offerMessageTextView, "field 'offerMessageTextView'");
    target.offerMessageTextView = finder.castView(view, R.id.offerMessageTextView, "field 'offerMessageTextView'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can return its own unbinder.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends RestaurantsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because the first call drops the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Must name every field bound above, or a field left out would keep its view referenced after
     * unbind.
     */
    protected void clearFields(T target) {
      target.parentView = null;
      target.logoImageView = null;
      target.restaurantNameTextView = null;
      target.restaurantBranchTextView = null;
      target.restaurantCategoryTextView = null;
      target.statusTextView = null;
      target.distanceTextView = null;
      target.ratingBar = null;
      target.offersIndicatorImageView = null;
      target.offerMessageTextView = null;
    }
  }
}
