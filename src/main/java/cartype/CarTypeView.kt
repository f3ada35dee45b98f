/*
 * Callbacks the presenter uses to show loading, car types, errors and a chosen car type.
 */
package cartype

import sd.lemon.domain.cartype.CarType

interface CarTypeView {
    fun showLoading()
    fun showErrorResource(resId: Int)
    fun showCarTypes(carTypes: List<CarType>)
    fun showErrorMessage(message: String?)
    fun showTimeoutMessage()
    fun showSelectedCarType(carType: CarType)
}
