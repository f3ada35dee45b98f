package events

/** The location permission was denied. */
open class LocationPermissionDenied
