package sd.lemon.food.domain.groups.model

import java.io.Serializable
import p5.c_2
import sd.lemon.food.domain.restaurant.model.Item
import sd.lemon.food.domain.restaurant.model.Restaurant

data class Group(
    @field:c_2("group_id")
    val groupId: String,
    @field:c_2("group_type")
    val groupType: Int,
    @field:c_2("image_url")
    val imageUrl: String?,
    @field:c_2("icon_url")
    val iconUrl: String?,
    @field:c_2("items_ids")
    val itemsIds: List<String>?,
    @field:c_2("category_id")
    val categoryId: Int,
    @field:c_2("restaurants_ids")
    val restaurantsIds: List<String>?,
    @field:c_2("title")
    val title: String?,
    @field:c_2("items")
    val items: List<Item>?,
    @field:c_2("restaurants")
    val restaurants: List<Restaurant>?
) : Serializable {
    enum class GroupType(val type: Int) {
        PRIMARY(1),
        SECONDARY(2);

        companion object {
            // Lookup table from the raw type value to its enum constant
            private val map: Map<Int, GroupType> = values().associateBy { it.type }
            /**
             * Returns null for any value without a constant, instead of throwing.
             */
            fun fromValue(type: Int): GroupType? = map[type]
        }
    }

    /**
     * Null when groupType is anything other than 1 or 2, so callers must handle unknown types.
     */
    val groupTypeEnum: GroupType?
        get() = GroupType.fromValue(groupType)
}
