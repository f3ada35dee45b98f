package strings

/**
 * Texts the picker shows that the host app may replace before opening it.
 */
object AppStrings {
    /**
     * Shown by PermissionRequester.showMessage when a permission is missing.
     */
    var permissionMessage: String = ""
}
