/*
 * Data-layer contract that supplies the banner list as an RxJava Observable.
 */
package sd.lemon.domain.banners

import sd.lemon.domain.banners.model.Banner
import rx.Observable

interface BannersRepository {

    fun getBanners(requestValues: GetBannersUseCase.Request): Observable<List<Banner>>

}
