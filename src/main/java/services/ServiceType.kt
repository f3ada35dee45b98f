package services

import app.lemon.R

/**
 * The delivery services that share the food screens. The id is the service's category id on the
 * backend, sent as category_id and kept in the session. Each service colours the toolbar and the
 * status bar with its own colour resources.
 */
enum class ServiceType(val id: String, val toolbarBackground: Int, val statusBarColor: Int) {
    FOOD("1", R.color.lemon_food_primary_color, R.color.lemon_food_colorPrimaryDark),
    LEMON_CHEF("2", R.color.colorPrimary, R.color.colorPrimaryDark),
    SUPERMARKET("3", R.color.colorPrimary, R.color.colorPrimaryDark);

    val categoryId: String
        get() = id

    val serviceCategoryId: String
        get() = id

    fun serviceId(): String = id

    fun toApiValue(): String = id

    val backgroundResource: Int
        get() = toolbarBackground

    val statusBarColorResource: Int
        get() = statusBarColor

    companion object {
        /**
         * An unknown id, "null" included, gives null.
         */
        @JvmStatic
        fun fromId(id: String?): ServiceType? = values().firstOrNull { it.id == id }
    }
}
