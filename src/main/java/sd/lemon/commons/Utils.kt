package sd.lemon.commons

import android.content.Context
import android.content.res.Resources
import app.lemon.R
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object Utils {

    /**
     * Converts density-independent pixels to pixels with the screen density.
     */
    @JvmStatic
    fun convertDpToPixel(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    /**
     * Short form of a count: 950 stays "950", 1500 gives "1.5K", 2300000 gives "2.3M".
     */
    @JvmStatic
    fun formatNumber(number: Number): String {
        val value = number.toLong()
        val format = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US))
        return when {
            value < 1_000 -> value.toString()
            value < 1_000_000 -> format.format(value / 1_000.0) + "K"
            else -> format.format(value / 1_000_000.0) + "M"
        }
    }

    /**
     * A price in the app's currency text, grouped without decimals: 12500 gives "12,500" in
     * R.string.price_sdg. Locale.US keeps the digits Latin.
     */
    @JvmStatic
    fun getDecimalFormat(price: BigDecimal, context: Context): String {
        val formatter = DecimalFormat("#,###", DecimalFormatSymbols(Locale.US))
        return String.format(Locale.US, context.getString(R.string.price_sdg),
                formatter.format(price))
    }
}
