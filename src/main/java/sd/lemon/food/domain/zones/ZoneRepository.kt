/*
 * Data source for delivery zones and the notify-me request, both exposed as Observables.
 */
package sd.lemon.food.domain.zones

import rx.Observable

interface ZoneRepository {

    fun getDeliveryZones (request: GetDeliveryZonesUseCase.Request) : Observable<List<DeliveryZone>>
    fun notifyMe(request: NotifyMeUseCase.Request): Observable<Void>

}
