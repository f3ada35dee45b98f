// Stand-in for io.techery.properratingbar.ProperRatingBar (not served here); written for this
// project. A row of star ticks, the first `rating` of them highlighted; when clickable, tapping
// tick n sets the rating to n and tells the listener. The library's attributes prb_totalTicks,
// prb_defaultRating and prb_clickable are read when the app declares them (defaults 5, 0, and
// android:clickable).
package io.techery.properratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProperRatingBar extends LinearLayout {

    private static final int NORMAL_COLOR = Color.LTGRAY;
    private static final int SELECTED_COLOR = Color.rgb(0xFF, 0xC1, 0x07);

    private int totalTicks = 5;
    private int rating;
    private boolean clickable;
    private RatingListener listener;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        totalTicks = Math.max(1, intAttr(attrs, "prb_totalTicks", totalTicks));
        rating = intAttr(attrs, "prb_defaultRating", 0);
        clickable = intAttr(attrs, "prb_clickable", isClickable() ? 1 : 0) != 0;
        for (int i = 0; i < totalTicks; i++) {
            final int value = i + 1;
            TextView tick = new TextView(context);
            tick.setText("\u2605");
            tick.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tick.setGravity(Gravity.CENTER);
            tick.setOnClickListener(v -> {
                if (clickable) {
                    setRating(value);
                    if (listener != null) listener.onRatePicked(this);
                }
            });
            addView(tick, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setRating(rating);
    }

    /** An integer or boolean attribute of the library, if the app's resources declare it. */
    private int intAttr(AttributeSet attrs, String name, int fallback) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        if (attrs == null || id == 0) return fallback;
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        try {
            TypedValue v = a.peekValue(0);
            return v == null ? fallback : v.data;
        } finally {
            a.recycle();
        }
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(rating, totalTicks));
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < this.rating ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }
}
