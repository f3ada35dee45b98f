/*
 * Shows notification settings as a list in which a non-null entry becomes a checkbox row and a
 * null entry becomes a progress row. Each bind sets the checkbox label and state from the setting
 * and routes taps to OnSettingChangedListener with the box's new state. update replaces the whole
 * backing list, which the caller supplies through the constructor.
 */
package sd.lemon.notificationsettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.github.rahatarmanahmed.cpv.CircularProgressView
import app.lemon.R
import sd.lemon.domain.notificationssettings.model.NotificationSetting

class NotificationsSettingsAdapter(
    private val mContext: Context,
    private val preferencesList: MutableList<NotificationSetting?>,
    private val listener: OnSettingChangedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes: 1 for a real setting and 0 for a null placeholder; onCreateViewHolder
     * treats any code other than itemViewType as a progress row.
     */
    private var progressViewType = 0
    private val itemViewType = 1

    companion object

    /**
     * The !! throws if a null view is passed in.
     */
    class ViewHolder(v: View?) : RecyclerView.ViewHolder(v!!) {
        @BindView(R.id.notificationsCheckBox)
        lateinit var notificationsCheckBox: CheckBox

        init {
            // Binds the @BindView field from itemView; it must run before notificationsCheckBox is
            // read.
            ButterKnife.bind(this, itemView)
        }
    }
    class ProgressViewHolder(v: View?) : RecyclerView.ViewHolder(v!!) {
        @BindView(R.id.progressView)
        lateinit var progressView: CircularProgressView

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    interface OnSettingChangedListener {
        fun onSettingChanged(notificationsPreference: NotificationSetting, checked: Boolean)
    }

    override fun getItemCount(): Int {
        return preferencesList.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry at a position is drawn as a spinner instead of a setting row.
        return if (preferencesList[position] != null) itemViewType else progressViewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Progress rows need no data, so only setting rows are bound.
        if (viewHolder is ViewHolder) {
            val setting = preferencesList[position]
            viewHolder.notificationsCheckBox.text = mContext
                .getString(R.string.receive_notifications, setting!!.serviceName)
            viewHolder.notificationsCheckBox.isChecked = setting.enabled
            // A click listener, unlike a checked-change listener, does not fire when isChecked is
            // set above; it is replaced on each bind so it holds this row's setting.
            viewHolder.notificationsCheckBox.setOnClickListener { view ->
                onCheckChanged(setting, viewHolder, view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == itemViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_notifications_settings_account, parent, false)
            ViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false)
            ProgressViewHolder(view)
        }
    }

    private fun onCheckChanged(setting: NotificationSetting, holder: RecyclerView.ViewHolder, view: View) {
        // The click has already toggled the box, so isChecked is the new state; the cast holds
        // because only ViewHolder rows register this listener.
        listener.onSettingChanged(setting, (holder as ViewHolder).notificationsCheckBox.isChecked)
    }

    fun update(list: List<NotificationSetting>) {
        // The old size is saved before clear, so with 3 old and 2 new items, positions 0 to 2 are
        // reported removed and then 0 to 1 inserted.
        val size = this.preferencesList.size
        this.preferencesList.clear()
        this.notifyItemRangeRemoved(0, size)
        for (i in 0 until list.size) {
            this.preferencesList.add(list[i])
        }
        this.notifyItemRangeInserted(0, list.size)
    }
}
