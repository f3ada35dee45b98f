/*
 * Applies the same binding scheme to section headers: bind assigns the view found under
 * sectionTextView to sectionNameTextView, and SectionUnbinder nulls it again.
 */
package sd.lemon.place

import android.view.View
import app.lemon.R
import butterknife.Unbinder
import butterknife.internal.Finder
import butterknife.internal.ViewBinder

class `PlaceAdapter$PlaceSectionViewHolder$$ViewBinder`<T : PlaceAdapter.PlaceSectionViewHolder> : ViewBinder<T> {
  override fun bind(finder: Finder, target: T, source: Any): Unbinder {
    val unbinder = SectionUnbinder(target)
    val view: View
    view = finder.findRequiredView(source, R.id.sectionTextView, "field 'sectionNameTextView'")
    target.sectionNameTextView = finder.castView(view!!, R.id.sectionTextView, "field 'sectionNameTextView'")
    return unbinder
  }

  protected class SectionUnbinder<T : PlaceAdapter.PlaceSectionViewHolder>(private var target: T?) : Unbinder {
    override fun unbind() {
      // A cleared target means unbind already ran, so a second call throws instead of passing
      // silently.
      val target = target ?: throw IllegalStateException("Bindings already cleared.")
      target.sectionNameTextView = null
      this.target = null
    }
  }
}
