package sd.lemon.commons.locationfragment

/** Posted by BaseLocationPresenter each time the selected map location changes. */
class OnLocationSelectedEvent(val latitude: Double?, val longitude: Double?)
