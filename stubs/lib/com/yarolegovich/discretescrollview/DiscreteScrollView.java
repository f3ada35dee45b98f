// Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView (not served here); written
// for this project. A horizontal RecyclerView that snaps one item to its centre (the first and
// last items can reach the centre thanks to side padding), reports the scroll start/progress/end
// to ScrollStateChangeListeners and reports each new centred item to OnItemChangedListeners,
// programmatic scrollToPosition included.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrent);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final List<ScrollStateChangeListener<ViewHolder>> scrollStateListeners = new ArrayList<>();
    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();
    private int currentPosition = NO_POSITION;
    private boolean scrolling;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        super.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE && !scrolling) {
                    scrolling = true;
                    ViewHolder holder = holderAt(currentPosition);
                    for (ScrollStateChangeListener<ViewHolder> l : new ArrayList<>(scrollStateListeners)) {
                        l.onScrollStart(holder, currentPosition);
                    }
                } else if (newState == SCROLL_STATE_IDLE && scrolling) {
                    scrolling = false;
                    settle();
                    ViewHolder holder = holderAt(currentPosition);
                    for (ScrollStateChangeListener<ViewHolder> l : new ArrayList<>(scrollStateListeners)) {
                        l.onScrollEnd(holder, currentPosition);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!scrolling || dx == 0 || scrollStateListeners.isEmpty()) return;
                View centre = snapHelper.findSnapView(getLayoutManager());
                if (centre == null) return;
                int childCentre = (centre.getLeft() + centre.getRight()) / 2;
                int offset = getWidth() / 2 - childCentre;
                int width = Math.max(1, centre.getWidth());
                int target = getChildAdapterPosition(centre) + (offset > 0 ? 1 : -1);
                float position = Math.max(-1f, Math.min(1f, offset / (float) width));
                for (ScrollStateChangeListener<ViewHolder> l : new ArrayList<>(scrollStateListeners)) {
                    l.onScroll(position, currentPosition, target, holderAt(currentPosition), holderAt(target));
                }
            }
        });
    }

    private ViewHolder holderAt(int position) {
        return position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
    }

    /** Takes the centred item as current and reports it if it changed. */
    private void settle() {
        View centre = snapHelper.findSnapView(getLayoutManager());
        int position = centre == null ? NO_POSITION : getChildAdapterPosition(centre);
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            notifyItemChanged();
        }
    }

    private void notifyItemChanged() {
        ViewHolder holder = holderAt(currentPosition);
        for (OnItemChangedListener<ViewHolder> l : new ArrayList<>(itemChangedListeners)) {
            l.onCurrentItemChanged(holder, currentPosition);
        }
    }

    /** Pads the sides so that the first and last items can stand in the centre. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            int side = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
            if (side != getPaddingLeft() || side != getPaddingRight()) {
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
            }
        }
        if (currentPosition == NO_POSITION && getAdapter() != null && getAdapter().getItemCount() > 0) {
            post(this::settle);
        }
    }

    @Override
    public void scrollToPosition(final int position) {
        super.scrollToPosition(position);
        post(() -> {
            View view = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
            if (view != null) {
                int[] distance = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), view);
                if (distance != null) scrollBy(distance[0], distance[1]);
            }
            if (position >= 0 && getAdapter() != null && position < getAdapter().getItemCount()) {
                currentPosition = position;
                notifyItemChanged();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        scrollStateListeners.add((ScrollStateChangeListener<ViewHolder>) listener);
    }

    public void removeScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        scrollStateListeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }
}
