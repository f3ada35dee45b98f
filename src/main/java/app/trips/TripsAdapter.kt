/*
 * Binds a list of trips into rows. Each row shows the trip's start time at the pickup station, its
 * code, and the pickup and drop-off stations with shortened addresses. updateTrips swaps the
 * shared list contents and both stations together, then redraws. It must run before the first
 * bind, because onBindViewHolder reads both lateinit stations. Row taps go through
 * TripViewHolder.bind to the TripClickListener given at construction.
 */
package app.trips

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.lemon.R
import sd.lemon.bus.domain.line.LineStation
import sd.lemon.bus.domain.trip.Trip
import sd.lemon.commons.TimeUtil

class TripsAdapter(
    private val context: Context,
    private val trips: MutableList<Trip>,
    private val clickListener: TripClickListener
) : RecyclerView.Adapter<TripsAdapter.TripViewHolder>() {

    /**
     * Both stations are shared by every row and are set only through updateTrips; reading either
     * one earlier throws, because they are lateinit.
     */
    lateinit var pickupLineStation: LineStation
    lateinit var dropOffLineStation: LineStation

    override fun onBindViewHolder(viewHolder: TripViewHolder, position: Int) {
        val trip = trips[position]
        viewHolder.bind(trip, clickListener)
        // The trip station whose order equals the pickup's order gives a per-station start time;
        // when no station matches, or the lookup yields null, the trip's scheduled start is shown
        // instead.
        val tripStation = trip.tripStations.firstOrNull { it.order == pickupLineStation.order }
        val stationDate = tripStation?.updatedStartDate ?: trip.scheduledStartDate
        viewHolder.dateView.text = TimeUtil.getDateName(stationDate)
        viewHolder.timeView.text = TimeUtil.getDateHour(stationDate)
        viewHolder.tripCodeView.text = trip.tripCode
        viewHolder.firstLineStationView.text = pickupLineStation.station.name
        // Keeps the first three comma-separated parts, which keep their leading spaces, so "Main
        // St, Town, Region, Country" becomes "Main St,  Town,  Region"; text with no comma is
        // shown whole.
        viewHolder.firstLineStationAddressView.text = pickupLineStation.station.displayName.split(",").take(3).joinToString()
        viewHolder.lastLineStationView.text = dropOffLineStation.station.name
        viewHolder.lastLineStationAddressView.text = dropOffLineStation.station.displayName.split(",").take(3).joinToString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder {
       val  view: View =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bus_trip, parent, false)
        return TripViewHolder(view)
    }

    override fun getItemCount(): Int {
        return trips.size
    }

    /**
     * Stations are assigned before notifyDataSetChanged so the rebinds it triggers read the new
     * ones; the list cleared here is the one passed to the constructor, so the caller's list
     * changes too.
     */
    fun updateTrips(list: List<Trip>, pickupLineStation: LineStation, dropOffLineStation: LineStation) {
        this.pickupLineStation = pickupLineStation
        this.dropOffLineStation = dropOffLineStation
        this.trips.clear()
        this.trips.addAll(list)
        notifyDataSetChanged()
    }

    class TripViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateView: TextView
        val timeView: TextView
        val tripCodeView: TextView
        val firstLineStationView: TextView
        val firstLineStationAddressView: TextView
        val lastLineStationView: TextView
        val lastLineStationAddressView: TextView
        private val rootView: View

        fun bind(trip: Trip, listener: TripClickListener) {
            // Each bind replaces the previous listener, so a recycled holder reports the trip it
            // now shows.
            rootView.setOnClickListener({ onItemClicked(listener, trip, it) })
        }

        private fun onItemClicked(listener: TripClickListener, trip: Trip, v: View) {
            listener.onTripClick(trip)
        }

        init {
            // The item is inflated without being attached, so at this point its root view is the
            // item view itself.
            rootView = itemView.rootView
            dateView = view.findViewById(R.id.dateTextView)
            timeView = view.findViewById(R.id.timeTextView)
            tripCodeView = view.findViewById(R.id.tripCodeTextView)
            firstLineStationView = view.findViewById(R.id.firstLineStationTextView)
            firstLineStationAddressView =
                view.findViewById(R.id.firstLineStationAddressTextView)
            lastLineStationView = view.findViewById(R.id.lastLineStationTextView)
            lastLineStationAddressView =
                view.findViewById(R.id.lastLineStationAddressTextView)
        }
    }

    interface TripClickListener {
        fun onTripClick(trip: Trip)
    }

    companion object {
        private val TAG: String = "TripsAdapter"
    }
}
