/*
 * Specializes the stateful group for a RecyclerView content view. It supplies its own layout and
 * acts as its own emptiness callback, so updateState shows the empty view when the adapter has no
 * items.
 */
package sd.lemon.commons.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.lemon.R;

public class StatefulRecyclerView extends StatefulGroupView
        implements StatefulGroupView.EmptyContentCallback {
    private RecyclerView mContentView;

    public StatefulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_stateful_recyclerview;
    }

    public RecyclerView getRecyclerView() {
        return mContentView;
    }

    public void init(RecyclerView.Adapter adapter, TryAgainClickListener tryAgainClickListener) {
        super.init(tryAgainClickListener, this);
        // Cast after super.init, so the recycler layout's contentView must be a RecyclerView.
        mContentView = (RecyclerView) getContentView();
        mContentView.setAdapter(adapter);
    }

    @Override
    public boolean isEmptyContent() {
        // Works only after init has set an adapter; a count of zero selects the empty state.
        return mContentView.getAdapter().getItemCount() == 0;
    }
}
