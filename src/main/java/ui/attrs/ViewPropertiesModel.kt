/*
 * Reads count, normal and selected colours and stroke width from a view's ViewProperties
 * attributes. Missing attributes, or no attribute set at all, fall back to 5, light grey, blue and
 * 1dp in pixels. Equality and hashing use only the context and attribute set, never the values
 * read.
 */
package ui.attrs

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import app.lemon.R

class ViewPropertiesModel(private val context: Context, private val attrs: AttributeSet?) {

    /**
     * Unlike the other properties, count can be reassigned after construction.
     */
    var count: Int
    val selectedColor: Int
    val normalColor: Int
    val strokeWidth: Int

    init {
        if(attrs != null) {
            // Zero default style attribute and resource mean only the attribute set and theme
            // supply the values.
            val array: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ViewProperties, 0, 0)
            count = array.getInt(R.styleable.ViewProperties_count, 5)
            normalColor = array.getColor(R.styleable.ViewProperties_normalColor, Color.LTGRAY)
            selectedColor = array.getColor(R.styleable.ViewProperties_selectedColor, Color.BLUE)
            // getDimensionPixelSize converts the XML dimension to whole pixels, matching the
            // dpToPx fallback.
            strokeWidth = array.getDimensionPixelSize(R.styleable.ViewProperties_strokeWidth, dpToPx(1))
            // Recycling returns the array to its pool, so it must come after the last read.
            array.recycle()

        } else {
            count = 5
            normalColor = Color.LTGRAY
            selectedColor = Color.BLUE
            strokeWidth = dpToPx(1)
        }
    }

    private fun dpToPx(valueInDp: Int): Int {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // The result is truncated, not rounded: 1dp at density 2.75 gives 2.75, which becomes 2
        // pixels.
        return (valueInDp * metrics.density).toInt()
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ViewPropertiesModel) return false

        // Two models built from the same context and attributes are equal even if count was
        // changed on one.
        if (context != other.context) return false
        if (attrs != other.attrs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        // A null attribute set contributes 0 to the hash.
        result = 31 * result + (attrs?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PropertiesModel(context=$context, attrs=$attrs)"
    }
}
