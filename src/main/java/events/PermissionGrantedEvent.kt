package events

/** The location-handler form of LocationPermissionGrantedEvent; its subscribers get it too. */
class PermissionGrantedEvent : LocationPermissionGrantedEvent()
