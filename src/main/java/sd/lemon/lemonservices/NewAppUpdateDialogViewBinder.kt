/*
 * Wires the update dialog to its layout. It stores the later button as the dialog's laterTextView
 * field and attaches debounced click listeners that call onAskLaterClicked and
 * onUpdateButtonClicked. The returned unbinder keeps both views so unbind can remove the listeners
 * and clear the field. Unbinding works once, and a second call throws IllegalStateException.
 */
package sd.lemon.lemonservices

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import app.lemon.R

class `NewAppUpdateDialog$$ViewBinder`<T: NewAppUpdateDialog> : ViewBinder<T> {
  override fun bind(finder: Finder, dialog: T, source: Any): Unbinder {
    val unbinder = DialogUnbinder<T>(
      dialog = dialog
    )
    // The later view is looked up once and used for both the field and the click, so its
    // description names both.
    val view: View = finder.findRequiredView(source, R.id.laterTextView, "field 'laterTextView' and method 'onAskLaterClicked'")
    dialog.laterTextView = finder.castView(
      view,
      R.id.laterTextView,
      "field 'laterTextView'"
    )
    unbinder.laterView = view
    view.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        dialog.onAskLaterClicked()
      }
    })
    val view2: View = finder.findRequiredView(source, R.id.updateButton, "method 'onUpdateButtonClicked'")
    unbinder.updateView = view2
    view2.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View) {
        dialog.onUpdateButtonClicked()
      }
    })
    return unbinder
  }

  protected class DialogUnbinder<T: NewAppUpdateDialog>(
    dialog: T
  ) : Unbinder {
    private var target: T? = dialog

    /**
     * Both are set during bind before the unbinder is returned, so they are initialized by the
     * time unbind runs.
     */
    lateinit var laterView: View
    lateinit var updateView: View

    override fun unbind() {
      val target = target ?: throw IllegalStateException("Bindings already cleared.");
      clearFields(dialog = target)
      this.target = null
    }

    protected fun clearFields(dialog: T) {
      laterView.setOnClickListener(null)
      // lateinit properties cannot be set to null from Kotlin, so the public backing field is cleared
      dialog.javaClass.getField("laterTextView").set(dialog, null)
      updateView.setOnClickListener(null)
    }
  }
}
