/*
 * Wires the rating fragment's next and rate buttons to its onNextClicked and onRateClicked
 * handlers. bind finds both views in the source, attaches click listeners that call the target,
 * and returns a Holder that keeps the views. The Holder's unbind detaches both listeners and drops
 * the target, and it may run only once.
 */
package sd.lemon.food.rating

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder

import app.lemon.R

class `RatingFragment$$ViewBinder`<T : RatingFragment> : ViewBinder<T> {

    override fun bind(finder: Finder,
                      target: T,
                      source: Any
    ): Unbinder {
        val holder = Holder(
            target
        )
        // findRequiredView fails with an error naming the quoted method if the layout has no view
        // with this id.
        holder.nextButton = finder.findRequiredView(source,
            R.id.nextButton,
            "method 'onNextClicked'")
        // DebouncingOnClickListener drops clicks that arrive before the main thread has handled
        // the previous one, so a double tap runs the handler once.
        holder.nextButton.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onNextClicked()
            }
        })
        holder.rateButton = finder.findRequiredView(source, R.id.rateButton,
            "method 'onRateClicked'")
        holder.rateButton.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onRateClicked()
            }
        })
        return holder
    }

    protected class Holder<T : RatingFragment>(target: T) : Unbinder {
        private var target: T? = null

        lateinit var nextButton: View
        lateinit var rateButton: View

        init {
            this.target = target
        }

        override fun unbind() {
            if (target == null) throw IllegalStateException("Bindings already cleared.")
            nextButton.setOnClickListener(null)
            rateButton.setOnClickListener(null)
            target = null
        }
    }
}
