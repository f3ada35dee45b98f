/*
 * Shows one checkbox per notification setting passed in through arguments and reports changes to a
 * listener set by the host. newInstance stores the list under "EXTRA_SETTINGS". onViewCreated
 * reads it back, adds a row per setting to ll_settings, reports each initial value, and wires each
 * box and the OK button to the listener. setListener has to be called before the view is created,
 * or the initial reports and later clicks reach no one.
 */
package app.notifications

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.lemon.R
import sd.lemon.domain.notificationssettings.model.NotificationSetting
import butterknife.ButterKnife
import com.google.android.material.button.MaterialButton

class NotificationSettingsDialogFragment : DialogFragment() {


    /**
     * Replaced with the argument list in onViewCreated; it is not read before then.
     */
    private var settings = ArrayList<NotificationSetting>()

    private var listener: SettingsChangeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // dialog.window can be null, and the feature request is then skipped.
        if (window != null) {
            window.requestFeature(1)
        }
        // A touch outside the dialog does not cancel it, so it is left through its own buttons or
        // other cancel paths.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.notifications_preferences_dialog, container, false)
        ButterKnife.bind(this, view)
        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The unchecked cast throws if the fragment was built without the "EXTRA_SETTINGS"
        // argument, so it should be created through newInstance.
        settings = arguments?.getSerializable("EXTRA_SETTINGS") as ArrayList<NotificationSetting>

        settings.forEach { setting ->

            val settingLayout = layoutInflater.inflate(R.layout.item_notifications_settings_home, null)

            settingLayout.findViewById<CheckBox>(R.id.cb_switch).text = getString(R.string.receive_notifications, setting.serviceName)
            // Each box starts as setting.enabled holds, and the listener is told that value
            // for each setting so its state matches the boxes shown.
            settingLayout.findViewById<CheckBox>(R.id.cb_switch).isChecked = setting.enabled
            // The tag holds the service name, not the serviceId that the presenter matches
            // settings by.
            settingLayout.findViewById<CheckBox>(R.id.cb_switch).tag = setting.serviceName
            listener?.onSettingChanged(setting, setting.enabled)

            // The lambda captures this row's setting, so the listener learns which setting
            // changed, with the new checked state.
            settingLayout.findViewById<CheckBox>(R.id.cb_switch).setOnCheckedChangeListener { _, isChecked ->
                listener?.onSettingChanged(setting, isChecked)
            }
            // requireView() returns the view passed to onViewCreated, so the rows are added in
            // list order to ll_settings.
            requireView().findViewById<LinearLayout>(R.id.ll_settings).addView(settingLayout)
        }

        // OK only tells the listener. Nothing here saves the settings or dismisses the dialog.
        requireView().findViewById<MaterialButton>(R.id.btn_ok).setOnClickListener { listener?.onSaveClicked() }

    }

    /**
     * Implemented by the host to receive each setting's checked state and the OK press.
     */
    interface SettingsChangeListener {
        fun onSettingChanged(notificationSetting: NotificationSetting, isChecked: Boolean)
        fun onSaveClicked()
    }

    fun setListener(listener: SettingsChangeListener) {
        this.listener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance(settings: ArrayList<NotificationSetting>): NotificationSettingsDialogFragment {
            val dialog = NotificationSettingsDialogFragment()
            val bundle = Bundle()
            // The list must be Serializable to go into the bundle, so an ArrayList is required
            // rather than any List.
            bundle.putSerializable("EXTRA_SETTINGS", settings)
            dialog.arguments = bundle

            return dialog
        }
    }


}
