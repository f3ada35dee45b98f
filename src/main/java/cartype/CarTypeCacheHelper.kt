package cartype

import analytics.PreferencesManager
import com.google.gson.reflect.TypeToken
import rx.Observable
import sd.lemon.domain.cartype.CarType

/**
 * Keeps the last car type list loaded from the network in the preferences, as JSON, with the time
 * it was saved. A saved list counts as valid for one day; after that the screens load it again.
 */
open class CarTypeCacheHelper(private val preferencesManager: PreferencesManager) {

    fun hasCachedCarTypes(): Boolean = preferencesManager.contains(KEY_CAR_TYPES) == true

    /**
     * True when a list is saved and it is less than a day old.
     */
    fun isCacheValid(): Boolean {
        if (!hasCachedCarTypes()) return false
        val savedAt = preferencesManager.getStringOrDefault(KEY_SAVED_AT, "0").toLongOrNull() ?: 0L
        val age = System.currentTimeMillis() - savedAt
        return age in 0 until MAX_AGE_MILLIS
    }

    fun saveCarTypes(carTypes: List<CarType>) {
        preferencesManager.putObject(KEY_CAR_TYPES, carTypes)
        preferencesManager.putString(KEY_SAVED_AT, System.currentTimeMillis().toString())
    }

    /**
     * Emits the saved list once (null when nothing is saved); reads on subscription.
     */
    fun getCarTypes(): Observable<List<CarType>?> = Observable.fromCallable { readCarTypes() }

    fun getCachedCarTypes(): Observable<List<CarType>> =
        Observable.fromCallable { readCarTypes() ?: emptyList() }

    @Suppress("UNCHECKED_CAST")
    private fun readCarTypes(): List<CarType>? {
        if (!hasCachedCarTypes()) return null
        val type = object : TypeToken<List<CarType>>() {}.type
        return preferencesManager.getObjectOfType<List<CarType>>(KEY_CAR_TYPES, type) as List<CarType>?
    }

    companion object {
        private const val KEY_CAR_TYPES = "CAR_TYPES_CACHE"
        private const val KEY_SAVED_AT = "CAR_TYPES_CACHE_SAVED_AT"
        private const val MAX_AGE_MILLIS = 24L * 60 * 60 * 1000
    }
}
