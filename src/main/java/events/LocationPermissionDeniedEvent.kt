package events

/** The location permission was denied; LocationPermissionDenied subscribers get it too. */
open class LocationPermissionDeniedEvent : LocationPermissionDenied()
