/*
 * Keeps the image view square by measuring it normally and then reusing the measured width as its
 * height.
 */
package sd.lemon.commons.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquaredImageView extends ImageView {

    public SquaredImageView(Context context) {
        super(context);
    }

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored here: a measured width of 200 px yields a 200 by 200 view
        // whatever height was allowed.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
