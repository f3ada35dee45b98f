/*
 * Wires the eight views of a menu-item row into an ItemsListAdapter.ViewHolder and returns an
 * unbinder that nulls them again. For each id, bind finds the view in the source, casts it to the
 * field's declared type and assigns it, and it throws at bind time if any id is absent. The
 * unbinder keeps the target until unbind, which clears every field and forgets the target, so a
 * second unbind throws.
 */
package sd.lemon.food.items;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class ItemsListAdapter$ViewHolder$$ViewBinder<T extends ItemsListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but if a later findRequiredView throws, it is
    // never handed back.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The fields here match the list in clearFields below, so a view added to the holder needs a
    // line in both places, or unbind leaves it referenced.
    view = finder.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.parentView = finder.castView(view, R.id.parentView, "field 'parentView'");
    view = finder.findRequiredView(source, R.id.itemTextView, "field 'itemTextView'");
    target.itemTextView = finder.castView(view, R.id.itemTextView, "field 'itemTextView'");
    view = finder.findRequiredView(source, R.id.descTextView, "field 'descTextView'");
    target.descTextView = finder.castView(view, R.id.descTextView, "field 'descTextView'");
    view = finder.findRequiredView(source, R.id.priceAfterDiscountTextView, "field 'priceAfterDiscountTextView'");
    target.priceAfterDiscountTextView = finder.castView(view, R.id.priceAfterDiscountTextView, "field 'priceAfterDiscountTextView'");
    view = finder.findRequiredView(source, R.id.discountPercentageTextView, "field 'discountPercentageTextView'");
    target.discountPercentageTextView = finder.castView(view, R.id.discountPercentageTextView, "field 'discountPercentageTextView'");
    view = finder.findRequiredView(source, R.id.priceTextView, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.priceTextView, "field 'priceTextView'");
    view = finder.findRequiredView(source, R.id.counterTextView, "field 'counterTextView'");
    target.counterTextView = finder.castView(view, R.id.counterTextView, "field 'counterTextView'");
    view = finder.findRequiredView(source, R.id.logoImageView, "field 'logoImageView'");
    target.logoImageView = finder.castView(view, R.id.logoImageView, "field 'logoImageView'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends ItemsListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Protected so that a subclass of this unbinder can clear more fields; unbind calls it once,
     * with the stored target.
     */
    protected void clearFields(T target) {
      target.parentView = null;
      target.itemTextView = null;
      target.descTextView = null;
      target.priceAfterDiscountTextView = null;
      target.discountPercentageTextView = null;
      target.priceTextView = null;
      target.counterTextView = null;
      target.logoImageView = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
