/*
 * Binds bus lines into cards showing name, code, first and last station, and the count of stations
 * between them. The adapter keeps the list passed to it and changes its contents in place through
 * update, which redraws every item. Each card's select button reports its line through
 * OnLineClickListener, and getLine maps a position back to a line.
 */
package app.busline.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lemon.R
import sd.lemon.bus.domain.line.Line

/**
 * update clears and refills this exact list object, so a list the caller still holds changes along
 * with it.
 */
class LineAdapter(private val context: Context, private val lines: MutableList<Line>,
             private val clickListener: OnLineClickListener) : RecyclerView.Adapter<LineAdapter.LineViewHolder>() {

    companion object {
        private val TAG = "LineAdapter"
    }

    interface OnLineClickListener {
        fun onLineClick(line: Line)
    }

    /**
     * Returns null only for a negative position; an index at or past the end still throws.
     */
    fun getLine(pos: Int): Line? {
        return if (pos >= 0) lines[pos] else null
    }
    /**
     * Reads the first and last entries of lineStations, so first() and last() throw for a line
     * with no stations.
     */
    override fun onBindViewHolder(holder: LineViewHolder, position: Int) {
        val line = lines[position]
        holder.bind(line, clickListener)

        holder.nameView.text = line.name
        holder.codeView.text = line.lineCode
        holder.firstStationView.text = line.lineStations.first().station.name
        holder.lastStationView.text = line.lineStations.last().station.name
        // Passes the station count without the first and last stations. For example, 5 stations
        // passes 3.
        holder.stationsCountView.text = context.getString(R.string.number_of_middle_bus_stations, (line.lineStations.size - 2).coerceAtLeast(0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_bus_line_h, parent, false)
        return LineViewHolder(itemView)
    }

    override fun getItemCount() = lines.size

    /**
     * Replaces all contents and signals a full data change, so every visible card rebinds.
     */
    fun update(list: List<Line>) {
        lines.clear()
        lines.addAll(list)
        notifyDataSetChanged()
    }

    class LineViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        private val rootView = containerView.rootView;
        val nameView: TextView = containerView.findViewById(R.id.lineNameTextView)
        val codeView: TextView = containerView.findViewById(R.id.lineCodeTextView)
        val firstStationView: TextView = containerView.findViewById(R.id.firstStationTextView)
        val lastStationView: TextView = containerView.findViewById(R.id.lastStationTextView)
        val stationsCountView: TextView = containerView.findViewById(R.id.stationsCountTextView)
        private val selectButton: Button = containerView.findViewById(R.id.selectButton)
        /**
         * Sets a fresh listener on each bind, so a recycled holder reports the line it currently
         * shows.
         */
        fun bind(line: Line, listener: OnLineClickListener) {
            selectButton.setOnClickListener {
                listener.onLineClick(line)
            }
        }
    }

}
