package cartype

import analytics.PreferencesManager

/**
 * The car type cache under the name the pickup screen's DI uses; see CarTypeCacheHelper.
 */
class CarTypeCache(preferencesManager: PreferencesManager) : CarTypeCacheHelper(preferencesManager)
