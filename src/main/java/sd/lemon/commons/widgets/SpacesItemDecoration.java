/*
 * Pads every RecyclerView item by a fixed pixel space on left, right and bottom, and on top only
 * for the first item.
 */
package sd.lemon.commons.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // Add top margin only for the first item to avoid double space between items
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        } else {
            // Later items take no top offset, because the previous item's bottom space already
            // separates them, keeping each gap one space wide.
            outRect.top = 0;
        }
    }
}
