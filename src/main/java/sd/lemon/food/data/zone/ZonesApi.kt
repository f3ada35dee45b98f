/*
 * Backs the zone repository with the zone service and runs both calls through the same chain.
 * ThrowableObservableFunc1 maps failures of the call, then ResponseObservableFunc1 unwraps each
 * Response, using the error converter.
 */
package sd.lemon.food.data.zone

import okhttp3.ResponseBody
import retrofit2.Converter
import rx.Observable
import sd.lemon.data.commons.ResponseObservableFunc1
import sd.lemon.data.commons.ThrowableObservableFunc1
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.food.domain.zones.DeliveryZone
import sd.lemon.food.domain.zones.GetDeliveryZonesUseCase
import sd.lemon.food.domain.zones.NotifyMeUseCase
import sd.lemon.food.domain.zones.ZoneRepository

class ZonesApi(
    private val mService: ZoneRetrofitService,
    private val errorConverter: Converter<ResponseBody, ApiErrorResponse>
) : ZoneRepository {

    override fun getDeliveryZones(request: GetDeliveryZonesUseCase.Request): Observable<List<DeliveryZone>> {
        val id = request.categoryId
        return mService.getZones(id)
            .onErrorResumeNext(ThrowableObservableFunc1())
            .flatMap(ResponseObservableFunc1(errorConverter))
    }

    /**
     * The request object is forwarded unchanged as the POST body, so its fields define what the
     * server receives; the Void result carries no data.
     */
    override fun notifyMe(request: NotifyMeUseCase.Request): Observable<Void>{
        return mService.notifyMe(request)
            .onErrorResumeNext(ThrowableObservableFunc1())
            .flatMap(ResponseObservableFunc1(errorConverter))
    }

}
