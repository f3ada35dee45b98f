package sd.lemon.lemonservices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lemon.R

/**
 * One row: a place group's name with a "view all" action. The home screen adds it to its
 * ConcatAdapter just above the group's places.
 */
class PlacesHeaderAdapter(
    private val context: Context,
    private val groupName: String?,
    private val listener: OnViewAllClickListener
) : RecyclerView.Adapter<PlacesHeaderAdapter.HeaderViewHolder>() {

    interface OnViewAllClickListener {
        fun onViewAllClicked()
    }

    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = VIEW_TYPE_HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_places_header, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.groupNameTextView.text = groupName
        holder.viewAllTextView.setOnClickListener { listener.onViewAllClicked() }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val groupNameTextView: TextView = view.findViewById(R.id.groupNameTextView)
        val viewAllTextView: TextView = view.findViewById(R.id.viewAllTextView)
    }

    companion object {
        /** Takes the whole row in the home grid (ServicesPickerFragment's span lookup). */
        const val VIEW_TYPE_HEADER = 100
    }
}
