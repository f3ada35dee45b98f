/*
 * Starts the profile screen in one of two modes carried by a boolean intent extra, adding the
 * fragment built for that mode on first creation.
 */
package sd.lemon.user.updateprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;

/**
 * Hosts UpdateProfileFragment. A logged-in user edits the profile (mobile number shown); a user
 * who just verified the code completes it (EXTRA_LOGGED_IN false).
 */
public class UpdateProfileActivity extends BaseActivity {

    private static final String EXTRA_LOGGED_IN = "EXTRA_LOGGED_IN";

    /**
     * Defaults to the logged-in mode.
     */
    public static Intent createIntent(Context context) {
        return createIntent(context, true);
    }

    public static Intent createIntent(Context context, Boolean isLoggedIn) {
        Intent intent = new Intent(context, UpdateProfileActivity.class);
        intent.putExtra(EXTRA_LOGGED_IN, isLoggedIn);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            // A missing extra reads as true, which is the logged-in mode.
            boolean isLoggedIn = getIntent().getBooleanExtra(EXTRA_LOGGED_IN, true);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.containerViewGroup, UpdateProfileFragment.newInstance(isLoggedIn))
                    .commit();
        }
    }
}
