/*
 * Binds FindClientsFragment's three click targets for ButterKnife. bind looks up each required
 * view and attaches a debouncing listener that calls the matching click method. It then returns an
 * unbinder holding those views, whose unbind clears the listeners.
 */
package sd.lemon.taxi.findclients

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder

import app.lemon.R

// ButterKnife finds this binder by the fragment's class name plus "$$ViewBinder".
class `FindClientsFragment$$ViewBinder`<T : FindClientsFragment> : ViewBinder<T> {
    override fun bind(finder: Finder, target: T, source: Any?): Unbinder {
        val unbinder = ClickUnbinder<T>(target)
        var view: View
        // findRequiredView throws if the id is missing, naming the method in the error text.
        view = finder.findRequiredView(source, R.id.cancelTextView, "method 'onCancelClicked'")
        unbinder.cancelTextView = view
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a
        // double tap calls the method once.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onCancelClicked()
            }
        })
        view = finder.findRequiredView(source, R.id.shareTripImageView, "method 'onShareTripClicked'")
        unbinder.shareTripImageView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onShareTripClicked()
            }
        })
        view = finder.findRequiredView(source, R.id.lemonShareTermsTextView, "method 'onLemonShareTermsClicked'")
        unbinder.lemonShareTermsTextView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onLemonShareTermsClicked()
            }
        })
        return unbinder
    }

    protected class ClickUnbinder<T : FindClientsFragment>(private var target: T?) : Unbinder {
        lateinit var cancelTextView: View
        lateinit var shareTripImageView: View
        lateinit var lemonShareTermsTextView: View
        override fun unbind() {
            // A second unbind throws, because the first one sets target to null.
            if (target == null) throw IllegalStateException("Bindings already cleared.")
            cancelTextView.setOnClickListener(null)
            shareTripImageView.setOnClickListener(null)
            lemonShareTermsTextView.setOnClickListener(null)
            target = null
        }
    }
}
