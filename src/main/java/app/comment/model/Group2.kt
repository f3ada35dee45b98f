package app.comment.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * A place group as v1/groups and v1/group_places return it. The home screen shows name as the
 * group's header and passes id to v1/group_places/{id}.
 */
data class Group2(

    @SerializedName("group_id")
    val id: Int = 0,

    @SerializedName("name")
    val name: String = ""
) : Serializable
