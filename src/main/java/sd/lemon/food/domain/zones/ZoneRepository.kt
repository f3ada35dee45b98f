package sd.lemon.food.domain.zones

import rx.e_2

interface ZoneRepository {

    fun getDeliveryZones (request: GetDeliveryZonesUseCase.Request) : e_2<List<DeliveryZone>>
    /**
     * Typed Void, so callers learn only success or failure, never a value.
     */
    fun notifyMe(request: NotifyMeUseCase.Request): e_2<Void>

}
