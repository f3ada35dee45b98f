/*
 * Connects a CustomItemsFragment to its layout by finding the required addItemButton and
 * addToCartButton views in the source. Each button gets a debounced click listener that calls
 * onAddItemClicked or onAddToCartClicked on the target. The returned Bindings object keeps both
 * views so that unbind can detach the listeners later.
 */
package sd.lemon.food.customitems

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder

import app.lemon.R

class `CustomItemsFragment$$ViewBinder`<T : CustomItemsFragment> : ViewBinder<T> {
    override fun bind(finder: Finder, target: T, source: Any?): Unbinder {
        val binding = Bindings(target)
        binding.addItemButton = finder.findRequiredView<View>(source, R.id.addItemButton, "method 'onAddItemClicked'")
        binding.addItemButton.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onAddItemClicked()
            }
        })
        binding.addToCartButton = finder.findRequiredView<View>(source, R.id.addToCartButton, "method 'onAddToCartClicked'")
        binding.addToCartButton.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onAddToCartClicked()
            }
        })
        return binding
    }

    protected class Bindings<T : CustomItemsFragment>(private var target: T?) : Unbinder {
        lateinit var addItemButton: View
        lateinit var addToCartButton: View

        /**
         * Unbinding works only once. It removes both click listeners and drops the target, so a
         * second call finds target null and throws.
         */
        override fun unbind() {
            if (target == null) {
                throw IllegalStateException("Bindings already cleared.")
            }

            addItemButton.setOnClickListener(null)
            addToCartButton.setOnClickListener(null)

            target = null
        }
    }
}
