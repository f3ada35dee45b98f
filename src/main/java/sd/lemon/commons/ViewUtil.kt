package sd.lemon.commons

import android.content.res.Resources
import kotlin.math.roundToInt

object ViewUtil {

    /**
     * Converts density-independent pixels to pixels with the screen density, rounded.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
