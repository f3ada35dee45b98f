/*
 * Update status read from JSON: whether an update exists, whether it is forced, and a mutable,
 * nullable local version code.
 */
package app.config3

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AppVersion(
    @SerializedName("new_update_available")
    val newUpdateAvailable: Boolean,
    @SerializedName("force_update")
    val forceUpdate: Boolean,
    @SerializedName("local_app_version_code")
    var localAppVersionCode: Int?
): Serializable
