/*
 * Immutable bundle of status bar, action bar and selection-circle styling values.
 */
package imagepicker

data class DetailImageViewData(
    val colorStatusBar: Int,
    val isStatusBarLight: Boolean,
    val colorActionBar: Int,
    val colorActionBarTitle: Int,
    val colorSelectCircleStroke: Int
)
