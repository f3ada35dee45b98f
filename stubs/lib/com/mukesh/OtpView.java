// Stand-in for com.mukesh.OtpView (android-otpview-pinview), not served here; written for this
// project. An EditText drawn as a row of cells, one character each, with a line under every cell
// coloured from the line colour list (state_filled for filled cells). Typing is limited to the
// item count (attribute OtpItemCount when the app declares it, else 4); when every cell is filled
// the completion listener gets the code.
package com.mukesh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {

    private int itemCount = 4;
    private ColorStateList lineColor;
    private OnOtpCompletionListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] filledState;
    private final int[] emptyState = new int[0];

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int stateFilled = getResources().getIdentifier("state_filled", "attr", context.getPackageName());
        filledState = stateFilled == 0 ? new int[0] : new int[]{stateFilled};
        int countAttr = getResources().getIdentifier("OtpItemCount", "attr", context.getPackageName());
        if (attrs != null && countAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{countAttr});
            itemCount = Math.max(1, a.getInt(0, itemCount));
            a.recycle();
        }
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "inputType") == null) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(itemCount)});
        setCursorVisible(false);
        setBackground(null);
        setLongClickable(false);
        // Line colours come only from the text colour or the setLineColor calls. The library also
        // reads an OtpLineColor XML attribute, which this stub never looks up.
        lineColor = ColorStateList.valueOf(getCurrentTextColor());
        linePaint.setStrokeWidth(dp(2));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setLineColor(int color) {
        lineColor = ColorStateList.valueOf(color);
        invalidate();
    }

    public void setLineColor(ColorStateList colors) {
        lineColor = colors;
        invalidate();
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        this.listener = listener;
    }

    /**
     * Cells are fixed at 48 dp with 8 dp spacing. The library takes item width, height and spacing
     * from its OtpItemWidth, OtpItemHeight and OtpItemSpacing attributes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cell = dp(48);
        int spacing = dp(8);
        int width = itemCount * cell + (itemCount - 1) * spacing + getPaddingLeft() + getPaddingRight();
        int height = cell + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cell = dp(48);
        int spacing = dp(8);
        int rowWidth = itemCount * cell + (itemCount - 1) * spacing;
        float left = Math.max(getPaddingLeft(), (getWidth() - rowWidth) / 2f);
        float bottom = getHeight() - getPaddingBottom() - linePaint.getStrokeWidth() / 2f;
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = (getPaddingTop() + bottom) / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < itemCount; i++) {
            float x = left + i * (cell + spacing);
            int[] state = i < length ? filledState : emptyState;
            linePaint.setColor(lineColor.getColorForState(state, lineColor.getDefaultColor()));
            canvas.drawLine(x, bottom, x + cell, bottom, linePaint);
            if (i < length) {
                canvas.drawText(text, i, i + 1, x + cell / 2f, baseline, textPaint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text != null && start + lengthAfter == itemCount && text.length() == itemCount && listener != null) {
            listener.onOtpCompleted(text.toString());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }
}
