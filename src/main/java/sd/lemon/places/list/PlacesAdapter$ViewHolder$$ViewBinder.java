/*
 * Fills the view fields of PlacesAdapter.ViewHolder from a row and clears them again. bind runs
 * one find-and-cast pair per field, then returns the unbinder it got from createUnbinder. On
 * unbind, that unbinder hands the holder to clearFields and then forgets it. Both createUnbinder
 * and clearFields are protected, so a subclass can change which unbinder is used and which fields
 * it releases.
 */
package sd.lemon.places.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

/**
 * Binds the eight views of a place row. Every lookup is required, so a layout missing any of
 * these ids fails at bind time, and the error names the field.
 */
public class PlacesAdapter$ViewHolder$$ViewBinder<T extends PlacesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Taken from an overridable method rather than built inline, so a subclass can return its own
    // ViewHolderUnbinder.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Lookups run in this order. If one fails, the fields before it are already set on the holder,
    // and those after it keep their old values.
    view = finder.findRequiredView(source, R.id.avgRatingTextView, "field 'avgRatingTextView'");
    target.avgRatingTextView = finder.castView(view, R.id.avgRatingTextView, "field 'avgRatingTextView'");
    view = finder.findRequiredView(source, R.id.placeNameTextView, "field 'placeNameTextView'");
    target.placeNameTextView = finder.castView(view, R.id.placeNameTextView, "field 'placeNameTextView'");
    view = finder.findRequiredView(source, R.id.placeLocationTextView, "field 'placeLocationTextView'");
    target.placeLocationTextView = finder.castView(view, R.id.placeLocationTextView, "field 'placeLocationTextView'");
    view = finder.findRequiredView(source, R.id.distanceTextView, "field 'distanceTextView'");
    target.distanceTextView = finder.castView(view, R.id.distanceTextView, "field 'distanceTextView'");
    view = finder.findRequiredView(source, R.id.isOpenTextView, "field 'isOpenTextView'");
    target.isOpenTextView = finder.castView(view, R.id.isOpenTextView, "field 'isOpenTextView'");
    // castView casts to the declared type of the holder field. A view of another type under the
    // same id fails here with the field named in the message.
    view = finder.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.parentView = finder.castView(view, R.id.parentView, "field 'parentView'");
    view = finder.findRequiredView(source, R.id.imagesRecyclerView, "field 'imagesRecyclerView'");
    target.imagesRecyclerView = finder.castView(view, R.id.imagesRecyclerView, "field 'imagesRecyclerView'");
    view = finder.findRequiredView(source, R.id.ratingStarImageView, "field 'ratingStarImageView'");
    target.ratingStarImageView = finder.castView(view, R.id.ratingStarImageView, "field 'ratingStarImageView'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends PlacesAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once. A second call throws because target was nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clearFields runs while target still holds the holder. Only afterward is the reference
      // dropped.
      clearFields(target);
      this.target = null;
    }

    /**
     * Drops every view reference so the holder no longer keeps the view tree.
     */
    protected void clearFields(T target) {
      target.avgRatingTextView = null;
      target.placeNameTextView = null;
      target.placeLocationTextView = null;
      target.distanceTextView = null;
      target.isOpenTextView = null;
      target.parentView = null;
      target.imagesRecyclerView = null;
      target.ratingStarImageView = null;
    }
  }
}
