/*
 * Use case that hands a driver-id request to the drivers repository and returns its details
 * Observable unchanged.
 */
package sd.lemon.domain.driver

import commons.UseCase
import rx.Observable

class GetDriverDetailsUseCase(private val repository: DriversRepository) : UseCase<GetDriverDetailsUseCase.Request, DriverDetails> {

	override fun execute(request: Request): Observable<DriverDetails> {
		return repository.getDriverDetails(request)
	}

	class Request(val driverId: String) : UseCase.RequestValues

}
