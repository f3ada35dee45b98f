/*
 * Dialog offering an app update, with a force flag read from its arguments. The flag decides
 * whether the secondary button means quit or later and whether the dialog can be cancelled. Views
 * and clicks are bound in onCreateView, and taps go to the listener given through setListener.
 * Create it through newInstance so the flag is in the arguments before onCreate reads it.
 */
package sd.lemon.lemonservices

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import app.lemon.R

class NewAppUpdateDialog : DialogFragment() {

  /**
   * Stays null until setListener is called; until then, taps are ignored.
   */
  private var listener: UpdateListener? = null

  @BindView(R.id.laterTextView)
  lateinit var laterTextView: TextView

  private var forceUpdate = false

  interface UpdateListener {
    fun onLaterSelected()
    fun onExitSelected()
    fun onUpdateSelected()
  }

  fun setListener(listener: UpdateListener) {
    this.listener = listener
  }

  @OnClick(R.id.updateButton)
  fun onUpdateButtonClicked() {
    listener?.onUpdateSelected()
  }

  @OnClick(R.id.laterTextView)
  fun onAskLaterClicked() {
    // The same button exits when the update is forced and postpones it otherwise, matching the
    // label set in onViewCreated.
    if (forceUpdate) {
      listener?.onExitSelected()
    } else {
      listener?.onLaterSelected()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    // Arguments must be present, as newInstance ensures; a missing key reads as false.
    forceUpdate = arguments?.getBoolean(EXTRA_FORCE_UPDATE, false)!!
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    // The dialog starts non-cancelable. onViewCreated re-enables cancelling through isCancelable
    // when the update is not forced.
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view =  inflater.inflate(R.layout.update_app_layout, container, false)
    ButterKnife.bind(this, view)

    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    laterTextView.text = getString(if (forceUpdate) R.string.quit else R.string.will_update_later)
    isCancelable = !forceUpdate
  }

  companion object {
    private const val EXTRA_FORCE_UPDATE = "EXTRA_FORCE_UPDATE"

    @JvmStatic
    fun newInstance(force: Boolean) =
      NewAppUpdateDialog().apply {
        arguments = Bundle().apply {
          putBoolean(EXTRA_FORCE_UPDATE, force)
        }
      }
  }
}
