/*
 * Fills the four view fields of a PlaceItemViewHolder from a row view and returns an object that
 * clears them again. bind looks up each id in source through the Finder, casts the result to the
 * field's type and assigns it. The quoted field names are passed along to describe a missing or
 * mismatched view.
 */
package sd.lemon.place

import android.view.View
import app.lemon.R
import butterknife.Unbinder
import butterknife.internal.Finder
import butterknife.internal.ViewBinder

class `PlaceAdapter$PlaceItemViewHolder$$ViewBinder`<T : PlaceAdapter.PlaceItemViewHolder> : ViewBinder<T> {
  override fun bind(finder: Finder, target: T, source: Any): Unbinder {
    val unbinder = ItemUnbinder(target)
    var view: View
    view = finder.findRequiredView(source, R.id.favImageView, "field 'favImageView'")
    target.favImageView = finder.castView(view!!, R.id.favImageView, "field 'favImageView'")
    view = finder.findRequiredView(source, R.id.iconImageView, "field 'iconImageView'")
    target.iconImageView = finder.castView(view!!, R.id.iconImageView, "field 'iconImageView'")
    view = finder.findRequiredView(source, R.id.placeNameTextView, "field 'placeNameTextView'")
    target.placeNameTextView = finder.castView(view!!, R.id.placeNameTextView, "field 'placeNameTextView'")
    view = finder.findRequiredView(source, R.id.placeAddressTextView, "field 'placeAddressTextView'")
    target.placeAddressTextView = finder.castView(view!!, R.id.placeAddressTextView, "field 'placeAddressTextView'")
    return unbinder
  }

  /**
   * Holds the target until unbind nulls every field and then its own reference, so a second unbind
   * finds null and throws IllegalStateException.
   */
  protected class ItemUnbinder<T : PlaceAdapter.PlaceItemViewHolder>(private var target: T?) : Unbinder {
    override fun unbind() {
      val target = target ?: throw IllegalStateException("Bindings already cleared.")
      target.favImageView = null
      target.iconImageView = null
      target.placeNameTextView = null
      target.placeAddressTextView = null
      this.target = null
    }
  }
}
