package app.trips

import java.util.Date

// Día de viaje que se muestra en TripsFragment
class TripDay(val date: Date, val displayName: String, val dateStr: String)
