// Stand-in for the Branch SDK (io.branch.sdk.android:library), not served here; written for this
// project. There is no Branch service: a session opens with no referral, identity is kept in
// memory, and short links cannot be made (see BranchUniversalObject).
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    private static Branch instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String identity;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static synchronized Branch getInstance(Context context) {
        return getAutoInstance(context);
    }

    public static synchronized Branch getInstance() {
        return instance;
    }

    /** Answers, on the main thread, that this launch came from no Branch link. */
    public boolean initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        if (callback != null) {
            mainHandler.post(() -> {
                JSONObject params = new JSONObject();
                try {
                    params.put("+clicked_branch_link", false);
                    params.put("+is_first_session", false);
                } catch (JSONException ignored) {
                    // put with a boolean value does not fail
                }
                callback.onInitFinished(params, null);
            });
        }
        return true;
    }

    public void setIdentity(String userIdentity) {
        this.identity = userIdentity;
    }

    public void logout() {
        this.identity = null;
    }
}
