/*
 * Use case that passes its empty request straight to the banner repository and returns that
 * Observable unchanged.
 */
package sd.lemon.domain.banners

import sd.lemon.domain.banners.model.Banner
import commons.UseCase
import rx.Observable

class GetBannersUseCase(private val repository: BannersRepository) : UseCase<GetBannersUseCase.Request, List<Banner>> {

	override fun execute(requestValues: Request): Observable<List<Banner>> {
		return repository.getBanners(requestValues)
	}

	class Request : UseCase.RequestValues

}
