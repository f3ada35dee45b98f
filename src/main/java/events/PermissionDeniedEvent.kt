package events

/** The location-handler form of LocationPermissionDeniedEvent; its subscribers get it too. */
class PermissionDeniedEvent : LocationPermissionDeniedEvent()
