/*
 * Fetches the delivery zones for a category id by handing the request straight to ZoneRepository.
 */
package sd.lemon.food.domain.zones

import commons.UseCase
import rx.Observable

class GetDeliveryZonesUseCase (private val repository: ZoneRepository) : UseCase<GetDeliveryZonesUseCase.Request, List<DeliveryZone>> {
    override fun execute(request: Request): Observable<List<DeliveryZone>> {
        // There is no filtering or caching here; the repository's Observable is returned
        // unchanged.
        return repository.getDeliveryZones(request)
    }

    class Request(val categoryId: String) : UseCase.RequestValues
}
