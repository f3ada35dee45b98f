package sd.lemon.user.smsverification;

import android.os.Bundle;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;

/**
 * Hosts the login-code screen. The number the code was sent to comes in EXTRA_MOBILE_NUMBER,
 * which SmsVerificationFragment reads from this activity's intent (login flow).
 */
public class SmsVerificationActivity extends BaseActivity {

    public static final String EXTRA_MOBILE_NUMBER = "EXTRA_MOBILE_NUMBER";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.containerViewGroup, new SmsVerificationFragment())
                    .commit();
        }
    }
}
