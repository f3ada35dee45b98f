package viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lemon.R

/**
 * A section header row of a profile. Only the see-all header layouts have a divider, so
 * dividerView is null for the plain headers.
 */
class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val titleView: TextView = view.findViewById(R.id.titleTextView)
    private val dividerView: View? = view.findViewById(R.id.dividerView)

    fun titleView(): TextView = titleView
    fun dividerView(): View? = dividerView
}
