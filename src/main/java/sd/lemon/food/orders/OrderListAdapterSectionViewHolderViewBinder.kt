/*
 * Binds SectionViewHolder.sectionName to the sectionTextView view, and returns an unbinder that
 * clears that field again.
 */
package sd.lemon.food.orders

import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import app.lemon.R

class `OrderListAdapter$SectionViewHolder$$ViewBinder`<T:OrderListAdapter.SectionViewHolder>: ViewBinder<T> {
    override fun bind(finder: Finder, target: T, source: Any): Unbinder {
        val unbinder = SectionUnbinder(target)
        // findRequiredView throws when the layout has no sectionTextView, and the description
        // string names the field in that error.
        val view = finder.findRequiredView<android.view.View>(source, R.id.sectionTextView,"field 'sectionName'")
        target.sectionName = finder.castView<TextView>(view, R.id.sectionTextView, "field 'sectionName'")
        return unbinder
    }

    protected class SectionUnbinder<T : OrderListAdapter.SectionViewHolder>(target: T) : Unbinder {
        private var target: T? = target

        override fun unbind() {
            // A second unbind call throws, because the first one cleared target.
            val target = target ?: throw IllegalStateException("Bindings already cleared.")

            target.sectionName = null

            this.target = null
        }
    }
}
