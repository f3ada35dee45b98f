// Stand-in for me.toptas.fancyshowcase.FancyShowCaseView (FancyShowCaseView library, not served
// here); written for this project. An overlay on the activity's decor view dims the screen except
// a circle or rounded rectangle around the focused view and shows the title; a touch dismisses
// it. With showOnce(id) it is shown only the first time (remembered in shared preferences).
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FancyShowCaseView extends FrameLayout {

    private static final String PREF_NAME = "PrefShowCaseView";

    private final Activity activity;
    private final View focusView;
    private final String title;
    private final FocusShape focusShape;
    private final int roundRectRadius;
    private final String showOnceId;
    private final boolean closeOnTouch;

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF hole = new RectF();

    /** Run after this view is dismissed, or at once when it is not shown; set by the queue. */
    Runnable onHidden;
    private boolean waitedForLayout;

    private FancyShowCaseView(Builder b) {
        super(b.activity);
        this.activity = b.activity;
        this.focusView = b.focusView;
        this.title = b.title;
        this.focusShape = b.focusShape;
        this.roundRectRadius = b.roundRectRadius;
        this.showOnceId = b.showOnceId;
        this.closeOnTouch = b.closeOnTouch;
        dimPaint.setColor(Color.argb(0xBB, 0, 0, 0));
        setWillNotDraw(false);
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void show() {
        if (showOnceId != null && prefs().getBoolean(showOnceId, false)) {
            if (onHidden != null) onHidden.run();
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (focusView != null && !focusView.isLaidOut() && !waitedForLayout) {
            waitedForLayout = true;
            focusView.post(this::show);
            return;
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(this::placeTitle);
    }

    /**
     * Hiding here removes the overlay at once, with no animation; FancyShowCaseView itself
     * animates out by default, with a circular reveal or the exit animation that was set.
     */
    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (showOnceId != null) {
            prefs().edit().putBoolean(showOnceId, true).apply();
        }
        if (onHidden != null) onHidden.run();
    }

    private void computeHole() {
        hole.setEmpty();
        if (focusView == null) return;
        int[] target = new int[2];
        int[] self = new int[2];
        focusView.getLocationInWindow(target);
        getLocationInWindow(self);
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        hole.set(left, top, left + focusView.getWidth(), top + focusView.getHeight());
    }

    private void placeTitle() {
        if (title == null) return;
        computeHole();
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setGravity(Gravity.CENTER);
        int margin = dp(16);
        text.setPadding(margin, 0, margin, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (hole.isEmpty()) {
            lp.gravity = Gravity.CENTER;
        } else if (hole.centerY() < getHeight() / 2f) {
            lp.gravity = Gravity.TOP;
            lp.topMargin = (int) hole.bottom + margin;
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.bottomMargin = getHeight() - (int) hole.top + margin;
        }
        addView(text, lp);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        computeHole();
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!hole.isEmpty()) {
            if (focusShape == FocusShape.ROUNDED_RECTANGLE) {
                path.addRoundRect(hole, roundRectRadius, roundRectRadius, Path.Direction.CW);
            } else {
                float radius = (float) Math.hypot(hole.width(), hole.height()) / 2f;
                path.addCircle(hole.centerX(), hole.centerY(), radius, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, dimPaint);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closeOnTouch && event.getActionMasked() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private View focusView;
        private String title;
        private FocusShape focusShape = FocusShape.CIRCLE;
        private int roundRectRadius = 15;
        private String showOnceId;
        private boolean closeOnTouch = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder focusOn(View view) {
            this.focusView = view;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder focusShape(FocusShape focusShape) {
            this.focusShape = focusShape;
            return this;
        }

        public Builder roundRectRadius(int roundRectRadius) {
            this.roundRectRadius = roundRectRadius;
            return this;
        }

        public Builder showOnce(String id) {
            this.showOnceId = id;
            return this;
        }

        public Builder closeOnTouch(boolean closeOnTouch) {
            this.closeOnTouch = closeOnTouch;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
