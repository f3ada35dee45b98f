package events

/** Posted when the chosen delivery location moved. */
class LocationChangedEvent(val latitude: Double?, val longitude: Double?)
