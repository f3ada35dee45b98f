// Stand-in for io.branch.indexing.BranchUniversalObject (Branch SDK, not served here); written
// for this project. generateShortUrl has no Branch service to ask, so it answers the
// no-connectivity error the real SDK gives when it cannot reach Branch.
package io.branch.indexing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

public class BranchUniversalObject {

    private String canonicalIdentifier;
    private String title;
    private String description;
    private String imageUrl;
    private final HashMap<String, String> metadata = new HashMap<>();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public BranchUniversalObject addContentMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    public void generateShortUrl(Context context, LinkProperties linkProperties,
                                 Branch.BranchLinkCreateListener callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onLinkCreate(null, new BranchError(
                    "Trouble creating a URL.", BranchError.ERR_BRANCH_NO_CONNECTIVITY)));
        }
    }
}
