/*
 * Use case that sends a position and a car type id to the drivers repository to fetch nearby
 * drivers.
 */
package sd.lemon.domain.driver

import commons.UseCase
import com.google.gson.annotations.SerializedName
import rx.Observable

class GetNearbyDriversUseCase(private val repository: DriversRepository) : UseCase<GetNearbyDriversUseCase.Request, NearbyDriverResponse> {

	override fun execute(request: Request): Observable<NearbyDriverResponse> {
		return repository.getNearbyDrivers(request)
	}

	/**
	 * These fields are private, so they have no getters; when serialized, their keys are latitude,
	 * longitude and car_type_id.
	 */
	class Request(
			@SerializedName("latitude")
			private val latitude: Double,
			@SerializedName("longitude")
			private val longitude: Double,
			@SerializedName("car_type_id")
			private val carTypeId: Int
					  ) : UseCase.RequestValues
}
