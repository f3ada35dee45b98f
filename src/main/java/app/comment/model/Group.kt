/*
 * Gson-mapped, Serializable record where the JSON key group_id maps to id. It holds names in
 * separate Arabic, English and plain fields, plus an integer order.
 */
package app.comment.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Group(

    @SerializedName("group_id")
    val id: Int = 0,

    @SerializedName("name_ar")
    val nameAr: String = "",

    @SerializedName("name_en")
    val nameEn: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("order")
    val order: Int = 0
): Serializable
