package permission

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import strings.AppStrings

/**
 * Runtime permission requests for [context]; a request is only made when it is an Activity.
 */
class PermissionRequester(private val context: Context) {

    /**
     * Requests the [android.Manifest.permission.CAMERA] permission if the app declares it
     * in its manifest and it has not been granted yet.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun requestCameraPermission(requestId: Int): Boolean {
        try {
            // Reads the permissions this app declares in its manifest. An unknown package name
            // ends in the catch below and returns false.
            val requestedPermissions = context.packageManager
                    .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                    .requestedPermissions

            // Only request the Camera permission when the manifest declares it.
            return if (requestedPermissions != null
                    && requestedPermissions.contains(Manifest.permission.CAMERA)) {
                requestPermissionsIfMissing(listOf(Manifest.permission.CAMERA), requestId)
            } else {
                false
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return false
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun requestStoragePermissions(requestId: Int): Boolean {
        val storagePermissionsList = arrayListOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)

        return requestPermissionsIfMissing(storagePermissionsList, requestId)
    }

    /**
     * Requests the permissions of [permissionList] that are not granted yet.
     * Returns true only if all of them are already granted.
     */
    private fun requestPermissionsIfMissing(permissionList: List<String>, requestId: Int): Boolean {
        // A request needs an Activity to receive the result, so any other Context returns false
        // without asking.
        if (context !is Activity) return false

        // Check which of the permissions are already granted.
        val decisionList =
                permissionList.map { Pair(it, ContextCompat.checkSelfPermission(context, it)) }

        // Permissions that are not granted
        var hasAllPermissions = true
        // Only the missing permissions are requested, so a partly granted list asks for the rest
        // only.
        val notPermittedList = decisionList.filter { it.second != PackageManager.PERMISSION_GRANTED }
        if (notPermittedList.isNotEmpty()) {

            hasAllPermissions = false

            val permissionArray = notPermittedList.map { it.first }.toTypedArray()

            // The rationale check's result is not used; the permissions are requested either way.
            ActivityCompat.shouldShowRequestPermissionRationale(context, permissionArray.first())

            // The answer arrives later in the Activity's onRequestPermissionsResult under
            // [requestId]. Returning false here means "asked", not "denied".
            ActivityCompat.requestPermissions(context,
                    permissionArray,
                    requestId)
        }

        return hasAllPermissions
    }

    /**
     * Shows a short toast message.
     */
    fun showMessage() {
        Toast.makeText(context, AppStrings.permissionMessage, Toast.LENGTH_SHORT).show()
    }
}
