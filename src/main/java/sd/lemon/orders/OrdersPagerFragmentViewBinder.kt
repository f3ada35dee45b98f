/*
 * Binds OrdersPagerFragment's chipsGroup field. bind looks up the required R.id.chipsGroup view in
 * the source, casts it to ChipGroup and assigns it. It returns an unbinder holding the fragment,
 * which later clears that field. The description strings are used in the error raised when the
 * view is missing or of the wrong type.
 */
package sd.lemon.orders

import butterknife.Unbinder
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import com.google.android.material.chip.ChipGroup
import app.lemon.R

class `OrdersPagerFragment$$ViewBinder`<T : OrdersPagerFragment> : ViewBinder<T> {
    override fun bind(
        finder: Finder,
        target: T,
        source: Any
    ): Unbinder {
        val unbinder = BoundUnbinder(target)
        target.chipsGroup = finder
            .castView<ChipGroup>(
                finder
                    .findRequiredView(source, R.id.chipsGroup, "field 'chipsGroup'"),
                R.id.chipsGroup,
                "field 'chipsGroup'"
            )

        return unbinder
    }

    protected class BoundUnbinder<T : OrdersPagerFragment> internal constructor(target: T) :
        Unbinder {
        private var target: T?
        override fun unbind() {
            // A second unbind call fails here because the first one already dropped the target.
            val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
            target.chipsGroup = null
            // Releasing the reference keeps the unbinder from holding the fragment alive.
            this.target = null
        }

        init {
            this.target = target
        }
    }
}
