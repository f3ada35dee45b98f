/*
 * Holds a group as Gson deserializes it, with JSON keys set by the SerializedName annotations, and
 * maps its raw integer type to a GroupType constant on demand.
 */
package sd.lemon.food.domain.groups.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import sd.lemon.food.domain.restaurant.model.Item
import sd.lemon.food.domain.restaurant.model.Restaurant

data class Group(
    @field:SerializedName("group_id")
    val groupId: String,
    @field:SerializedName("group_type")
    val groupType: Int,
    @field:SerializedName("image_url")
    val imageUrl: String?,
    @field:SerializedName("icon_url")
    val iconUrl: String?,
    @field:SerializedName("items_ids")
    val itemsIds: List<String>?,
    @field:SerializedName("category_id")
    val categoryId: Int,
    @field:SerializedName("restaurants_ids")
    val restaurantsIds: List<String>?,
    @field:SerializedName("title")
    val title: String?,
    @field:SerializedName("items")
    val items: List<Item>?,
    @field:SerializedName("restaurants")
    val restaurants: List<Restaurant>?
) : Serializable {
    enum class GroupType(val type: Int) {
        PRIMARY(1),
        SECONDARY(2);

        companion object {
            // Lookup table from the raw type value to its enum constant
            private val map: Map<Int, GroupType> = values().associateBy { it.type }
            /**
             * Returns null for any value other than 1 or 2, so callers must handle unknown types.
             */
            fun fromValue(type: Int): GroupType? = map[type]
        }
    }

    /**
     * Computed on each access with no backing field, so Gson neither reads nor writes it; null
     * when groupType is unrecognized.
     */
    val groupTypeEnum: GroupType?
        get() = GroupType.fromValue(groupType)
}
