/*
 * Defines the callback the presenter uses to push a formatted trip summary. Either date may be
 * null.
 */
package app.bus.booking

import sd.lemon.commons.locationfragment.BaseLocationView

interface ConfirmBusBookingView : BaseLocationView {
    fun showTripDetails(startName: String,
                        startAddress: String,
                        startDate: String?,
                        endName: String,
                        endAddress: String,
                        endDate: String?)
}
