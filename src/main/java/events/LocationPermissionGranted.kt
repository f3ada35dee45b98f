package events

/** The location permission was granted. */
open class LocationPermissionGranted
