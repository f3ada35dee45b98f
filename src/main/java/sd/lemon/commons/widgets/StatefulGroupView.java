/*
 * Shows one of several child views at a time, chosen from progress, content, empty, connection
 * error and business error, inside a layout it inflates into itself. The constructor inflates the
 * layout, onFinishInflate then looks up the children by id, and callers must later call init to
 * wire the retry button and an emptiness callback. goToState hides every child and reveals the
 * view for the requested state, while updateState asks the callback whether content is empty and
 * picks the empty or content state. Subclasses supply a different layout by overriding
 * getLayoutId.
 */
package sd.lemon.commons.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lemon.R;

public class StatefulGroupView extends RelativeLayout {
    public static final String TAG = StatefulGroupView.class.getSimpleName();
    private Context mContext;
    private View mRootView;

    private View mProgressView;
    private View mConnectionErrorView;
    private View mBusinessErrorView;
    private FrameLayout mEmptyView;
    private View mContentView;

    private Button mTryAgainButton;
    private TextView mBusinessErrorTextView;
    private TryAgainClickListener mTryAgainClickListener;
    private EmptyContentCallback mIsEmptyContentCallback;

    public StatefulGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * assigned and must not read them.
     */
    protected int getLayoutId() {
        return R.layout.view_stateful_groupview;
    }

    public View getContentView() {
        return mContentView;
    }

    public FrameLayout getEmptyView() {
        return mEmptyView;
    }

    public View getConnectionErrorView() {
        return mConnectionErrorView;
    }

    public View getProgressView() {
        return mProgressView;
    }


    /**
     * Replaces any earlier custom empty view; whether the container shows is still decided by
     * goToState.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView.removeAllViews();
        mEmptyView.addView(emptyView);
    }

    private void initMember() {

        mProgressView = mRootView.findViewById(R.id.progressView);
        mConnectionErrorView = mRootView.findViewById(R.id.connectionErrorView);
        mEmptyView = (FrameLayout) mRootView.findViewById(R.id.emptyView);
        mContentView = mRootView.findViewById(R.id.contentView);
        mBusinessErrorView = mRootView.findViewById(R.id.businessErrorView);
        // Only the content view is required here; a layout without it fails during inflation with
        // this exception.
        if (mContentView == null) {
            throw new RuntimeException(TAG + ":must have child view with id contentView");
        }

        mTryAgainButton = (Button) mRootView.findViewById(R.id.tryAgainButton);
        mBusinessErrorTextView = (TextView) mRootView.findViewById(R.id.businessErrorTextView);

    }

    private void initView(Context context) {
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attach set to true, the layout's children become children of this view, and the
        // returned root is this view itself.
        mRootView = inflator.inflate(getLayoutId(), this, true);
        // In the layout editor the view stops right after inflation and skips gravity and layout
        // params.
        if (isInEditMode()) {
            return;
        }
        mContext = context;
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Hides every state view first so that goToState can reveal just one.
     */
    private void resetGroupView() {
        mProgressView.setVisibility(GONE);
        mContentView.setVisibility(View.GONE);
        mConnectionErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mBusinessErrorView.setVisibility(View.GONE);


    }

    public void goToState(State state) {
        resetGroupView();
        View toBeVisibleView;
        switch (state) {
            case NORMAL_STATE:
                toBeVisibleView = mContentView;
                break;
            case NO_ITEM_FOUND_STATE:
                // Returns early because the empty container is shown directly rather than through
                // the shared assignment below.
                mEmptyView.setVisibility(View.VISIBLE);
                return;
            case TIMEOUT_STATE:
                toBeVisibleView = mConnectionErrorView;
                break;
            case BUSINESS_ERROR_STATE:
                toBeVisibleView = mBusinessErrorView;
                break;
            // Any state not listed above falls back to the progress view.
            case PROGRESS_STATE:
            default:
                toBeVisibleView = mProgressView;
        }
        toBeVisibleView.setVisibility(View.VISIBLE);
    }

    public void init(TryAgainClickListener tryAgainClickListener,
                     EmptyContentCallback emptyContentCallback) {
        this.mTryAgainClickListener = tryAgainClickListener;
        this.mIsEmptyContentCallback = emptyContentCallback;
        // Needs onFinishInflate to have found the button before init is called.
        mTryAgainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a later init call replaces the
                // handler without rebinding.
                if (mTryAgainClickListener != null) {
                    mTryAgainClickListener.onTryAgainClicked();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookup happens here, once inflation has added the children.
        initMember();
    }

    public void setBusinessError(String businessError) {
        // Guarded because a layout may leave out the text view; the message is then not shown.
        if (mBusinessErrorTextView != null) {
            mBusinessErrorTextView.setText(businessError);
        }
    }

    public void setBusinessError(int businessErrorResourceId) {
        if (mBusinessErrorTextView != null) {
            mBusinessErrorTextView.setText(businessErrorResourceId);
        }
    }

    public void updateState() {
        // Needs init to have supplied a callback; for example, a callback returning true shows the
        // empty view.
        goToState(mIsEmptyContentCallback.isEmptyContent() ? State.NO_ITEM_FOUND_STATE : State.NORMAL_STATE);
    }


    /**
     * Each state maps to one view: progress, content, empty, connection error, and business error.
     */
    public enum State {
        PROGRESS_STATE, NORMAL_STATE, NO_ITEM_FOUND_STATE, TIMEOUT_STATE, BUSINESS_ERROR_STATE
    }

    public interface EmptyContentCallback {
        boolean isEmptyContent();

    }

    public interface TryAgainClickListener {
        void onTryAgainClicked();
    }

}
