/*
 * Lists groups as icon items in a RecyclerView. setGroups replaces the list and refreshes every
 * row, while clearGroups empties the list and reports the removed range. Each bind loads the icon
 * with Picasso and, on Lollipop and later, sets the group id as the icon's transition name. When a
 * listener is set, a tap logs a view-group-details event and then passes the group and its icon
 * view to the listener.
 */
package food.groups

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import analytics.LemonAnalytics
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.food.domain.groups.model.Group
import com.squareup.picasso.Picasso

class SecondaryGroupAdapter : RecyclerView.Adapter<SecondaryGroupAdapter.GroupViewHolder>() {

    private var groups: MutableList<Group> = mutableListOf()

    fun clearGroups() {
        // The old size must be saved before clearing, because the removal notice needs it; with 5
        // groups, positions 0 to 4 are reported as removed.
        val size = groups.size
        groups.clear()
        notifyItemRangeRemoved(0, size)
    }

    private var listener: GroupClickListener? = null

    interface GroupClickListener {
        fun onGroupClick(group: Group, groupIconImageView: ImageView)
    }

    fun setListener(listener: GroupClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val itemView: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.secondary_group_item_layout, parent, false)
        return GroupViewHolder(itemView)
    }

    fun setGroups(groups: List<Group>) {
        this.groups.clear()
        this.groups.addAll(groups)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        // Blanks a recycled icon first so the previous group's image is not shown while the new
        // one loads.
        holder.getIconImageView().setImageResource(android.R.color.transparent)

        val group = groups[position]

        // Any exception while starting the load is only printed, so the rest of the bind still
        // runs.
        try {
            Picasso.with(holder.getRootView().getContext())
                    .load(group.iconUrl)
                    .placeholder(R.color.colorPrimaryLight)
                    .error(R.drawable.ic_empty_item)
                    .into(holder.getIconImageView())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.getIconImageView().setTransitionName(group.groupId)
        }

        // The listener is captured at each bind, so a listener set later reaches only the rows
        // bound after that.
        val listener = listener

        if (listener != null) {
            holder.itemView.setOnClickListener {
                onItemClick(group, listener, holder, it)
            }
        }
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val rootView = itemView
        private val iconImageView = itemView.findViewById<ImageView>(ResourceIds.groupIconImageView) as ImageView

        fun getIconImageView(): ImageView {
            return iconImageView
        }

        fun getRootView(): View {
            return rootView
        }
    }

    companion object {

        private fun onItemClick(group: Group, listener: GroupClickListener, holder: GroupViewHolder, it: View) {
            LemonAnalytics.FoodEvents.logger.viewGroupDetails(group.groupId)
            listener.onGroupClick(group, holder.getIconImageView())
        }
    }

}
