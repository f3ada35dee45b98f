package events

/** The place-details form of LocationPermissionDeniedEvent; its subscribers get it too. */
class LocationDeniedEvent : LocationPermissionDeniedEvent()
