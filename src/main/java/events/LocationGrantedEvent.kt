package events

/** The place-details form of LocationPermissionGrantedEvent; its subscribers get it too. */
class LocationGrantedEvent : LocationPermissionGrantedEvent()
