// Stand-in for com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar (not served here);
// written for this project. A bar split into equal segments with gaps between them; completed
// segments are drawn in the fill colour, the rest in the container colour. The library's
// attributes segment_count, container_color, fill_color and gap_size are read when the app
// declares them (defaults 5, light grey, blue, 5dp).
package com.carlosmuvi.segmentedprogressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class SegmentedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var segmentCount = 5
    private var containerColor = Color.LTGRAY
    private var fillColor = Color.BLUE
    private var gapWidth = dp(5f)
    private var completedSegments = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        segmentCount = maxOf(1, attr(attrs, "segment_count")?.data ?: segmentCount)
        containerColor = attr(attrs, "container_color")?.data ?: containerColor
        fillColor = attr(attrs, "fill_color")?.data ?: fillColor
        gapWidth = attr(attrs, "gap_size")?.getDimension(resources.displayMetrics) ?: gapWidth
    }

    /** The value of one of the library's attributes, if the app's resources declare it. */
    private fun attr(attrs: AttributeSet?, name: String): TypedValue? {
        val id = resources.getIdentifier(name, "attr", context.packageName)
        if (attrs == null || id == 0) return null
        val a = context.obtainStyledAttributes(attrs, intArrayOf(id))
        try {
            val value = TypedValue()
            return if (a.getValue(0, value)) value else null
        } finally {
            a.recycle()
        }
    }

    private fun dp(value: Float) = value * resources.displayMetrics.density

    fun setCompletedSegments(completedSegments: Int) {
        this.completedSegments = completedSegments.coerceIn(0, segmentCount)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveSize(dp(5f).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val available = width - paddingLeft - paddingRight - gapWidth * (segmentCount - 1)
        val segmentWidth = available / segmentCount
        for (i in 0 until segmentCount) {
            val start = left + i * (segmentWidth + gapWidth)
            paint.color = if (i < completedSegments) fillColor else containerColor
            canvas.drawRect(start, top, start + segmentWidth, bottom, paint)
        }
    }
}
