package events

/** The location permission was granted; LocationPermissionGranted subscribers get it too. */
open class LocationPermissionGrantedEvent : LocationPermissionGranted()
