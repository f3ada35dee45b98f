/*
 * Connects the rate button to RatingFragment.onRateClicked when ButterKnife binds the fragment,
 * and returns an unbinder that removes that listener again. The debouncing listener drops extra
 * clicks that arrive together.
 */
package sd.lemon.taxi.rating

import android.view.View

import app.lemon.R

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder

class `RatingFragment$$ViewBinder`<T : RatingFragment> : ViewBinder<T> {

    override fun bind(finder: Finder, target: T, source: Any?): Unbinder {
        val unbinder: ViewUnbinder<T> = ViewUnbinder<T>(target)
        // findRequiredView throws when the layout has no rateButton; the text names the bound
        // method in that error.
        val rateButton: View = finder.findRequiredView(source, R.id.rateButton, "method 'onRateClicked'")
        unbinder.rateButtonView = rateButton
        rateButton.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(
                view: View
            ) {
                target.onRateClicked()
            }
        })
        return unbinder
    }

    protected class ViewUnbinder<T : RatingFragment> : Unbinder {
        private var target: T?
        var rateButtonView: View? = null

        constructor(target: T) {
            this.target = target
        }

        override fun unbind() {
            // A second unbind throws because target is already null.
            if (target == null) throw IllegalStateException("Bindings already cleared.")
            rateButtonView!!.setOnClickListener(null)
            target = null
        }
    }
}
