package app.comment.model

import java.io.Serializable
import p5.c_2

/**
 * Holds name_ar, name_en and a separate name. order defaults to 0.
 */
data class Group(

    @c_2("group_id")
    val id: Int = 0,

    @c_2("name_ar")
    val nameAr: String = "",

    @c_2("name_en")
    val nameEn: String = "",

    @c_2("name")
    val name: String = "",

    @c_2("order")
    val order: Int = 0
): Serializable
