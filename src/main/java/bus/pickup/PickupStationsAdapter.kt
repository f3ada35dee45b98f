/*
 * Binds line stations to item views that show the station name and a select button, which is
 * disabled for stations marked disabled. The adapter owns its list and replaces that list's
 * contents in update. Button clicks go to the StationClickListener given at construction.
 */
package bus.pickup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lemon.R
import sd.lemon.bus.domain.line.LineStation

class PickupStationsAdapter(private val context: Context, private val lineStations: MutableList<LineStation>,
                            private val clickListenerLine: StationClickListener): RecyclerView.Adapter<PickupStationsAdapter.StationViewHolder>() {

    companion object

    interface StationClickListener {

        fun onStationClick(lineStation: LineStation)
    }

    inner class StationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val rootView = view.rootView

        val selectButton = view.findViewById<Button>(R.id.selectButton)!!
        val stationNameView = view.findViewById<TextView>(R.id.stationNameTextView)!!

        fun bind(lineStation: LineStation, position: Int, listenerLine: StationClickListener) {

            // Refreshes every row, then reports the tapped station to the listener.
            selectButton.setOnClickListener {

                notifyDataSetChanged()
                listenerLine.onStationClick(lineStation)
            }
        }
    }

    fun getStationAt(position: Int): LineStation? {

        // A negative position gives null, while a position at or past the list size throws.
        return if (position >= 0) lineStations[position] else null
    }

    override fun onBindViewHolder(viewHolder: StationViewHolder, position: Int) {

        val line = lineStations[position]

        viewHolder.bind(line, position, clickListenerLine)
        viewHolder.stationNameView.text = line.station.name
        viewHolder.selectButton.isEnabled = !line.disabled
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_bus_pickup_station, parent, false)

        return StationViewHolder(itemView)
    }

    override fun getItemCount() = lineStations.size

    fun update(stations: List<LineStation>) {

        // Copies the given stations into the adapter's own list, so later changes to the caller's
        // list do not reach the adapter until update is called again.
        lineStations.clear()
        lineStations.addAll(stations)

        notifyDataSetChanged()
    }
}
