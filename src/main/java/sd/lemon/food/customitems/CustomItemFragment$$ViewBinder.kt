/*
 * Binds CustomItemFragment's views from its layout: the two edit texts go straight into the
 * fragment's fields, and the remove button is held by a Bindings object whose click listener calls
 * onDeleteItemClicked. The Bindings returned by bind is the handle for unbind, which detaches that
 * listener and drops the fragment reference.
 */
package sd.lemon.food.customitems

import android.view.View
import android.widget.EditText

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder

import app.lemon.R

class `CustomItemFragment$$ViewBinder`<T : CustomItemFragment> : ViewBinder<T> {
    override fun bind(finder: Finder, target: T, source: Any?): Unbinder {
        val binding = Bindings(target)
        // Throws if a view is absent. The text names the field or method it was meant for.
        target.itemEditText = finder.castView(finder.findRequiredView<View>(source, R.id.itemEditText, "field 'itemEditText'"), R.id.itemEditText, "field 'itemEditText'")
        target.itemQtyEditText = finder.castView(finder.findRequiredView<View>(source, R.id.itemQtyEditText, "field 'itemQtyEditText'"), R.id.itemQtyEditText, "field 'itemQtyEditText'")
        binding.removeItemButton = finder.findRequiredView(source, R.id.removeItemButton, "method 'onDeleteItemClicked'")
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not
        // call onDeleteItemClicked twice.
        binding.removeItemButton.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onDeleteItemClicked()
            }
        })
        return binding
    }

    protected class Bindings<T : CustomItemFragment>(private var target: T?) : Unbinder {
        lateinit var removeItemButton: View

        override fun unbind() {
            // unbind may run only once; a second call throws.
            if (target == null) {
                throw IllegalStateException("Bindings already cleared.")
            }

            removeItemButton.setOnClickListener(null)

            // Clearing target is what the null check above uses to detect a second unbind.
            target = null
        }
    }
}
