/*
 * Hosts the login screen: it sets the activity layout and adds a LoginFragment to the container
 * only on a fresh start, since after recreation the fragment manager restores the existing
 * fragment.
 */
package sd.lemon.user.login;

import android.os.Bundle;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;

public class LoginActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        if (savedInstanceState == null)
        getSupportFragmentManager().
                beginTransaction()
                .add(R.id.containerViewGroup, LoginFragment.newInstance())
                .commit();
    }
}
