/*
 * Hosts the food ordering screen: a toolbar, a delivery-location bar that shows the current
 * address, and a content container that starts with the restaurants list. onCreate binds views,
 * injects the presenter and session, and styles the bars from the session's current service. It
 * then sends users who are not logged in to login, and otherwise attaches the delivery-location
 * presenter. Tapping the location bar opens the address picker with request code 100; an OK result
 * updates the address text and reloads the restaurants fragment. The activity is also the
 * presenter's FoodMainView for address text and error toasts.
 */
package sd.lemon.food.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.config2.Session;
import app.di.food.FoodComponentImpl;
import app.di.food.FoodModule;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;
import sd.lemon.commons.BaseFragment;
import sd.lemon.food.deliveryaddress.DeliveryAddressActivity;
import sd.lemon.food.restaurants.RestaurantsFragment;
import sd.lemon.user.login.LoginActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;

public class FoodMainActivity extends BaseActivity implements FoodMainView {

    private static final Long DELAY_MILLIS = 1000L;
    private static final Long RETRY_DELAY_MILLIS = DELAY_MILLIS;
    @BindView(R.id.main_content)
    CoordinatorLayout main_content;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.contentView)
    ViewGroup contentView;

    @BindView(R.id.deliveryLocationViewGroup)
    ViewGroup deliveryLocationViewGroup;
    @BindView(R.id.deliveryAddressTextView)
    TextView deliveryAddressTextView;
    /**
     * Address passed in the launching intent under EXTRA_ADDRESS; stays empty when none was given.
     */
    String deliveryAddress = "";

    private AppUpdateManager appUpdateManager;
    private com.google.android.play.core.install.InstallStateUpdatedListener eventListener;

    DeliveryLocationPresenter presenter;

    Session sessionManager;

    /**
     * Adds the fragment on top of the contentView container rather than replacing what is there,
     * and does nothing once the activity is finishing, so no transaction is committed for an
     * activity that is going away.
     */
    private void replaceFragment(final BaseFragment f, FragmentTransition fragmentTransition, boolean addToBackStack) {
        if (isFinishing()) return;
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // NONE sets no custom animations; SLIDE sets enter, exit, pop-enter and pop-exit
        // animations, so going back slides the other way.
        if (fragmentTransition == FragmentTransition.SLIDE) {
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        } else if (fragmentTransition == FragmentTransition.FADE) {
            transaction.setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
        transaction.add(R.id.contentView, f);
        if (addToBackStack)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, FoodMainActivity.class);
    }

    /**
     * Must run before applyStatusBarStyle and the login check, which both read the injected
     * sessionManager.
     */
    private void initDaggerComponent() {
        FoodComponentImpl.builder()
                .appComponent(getAppComponent())
                .foodModule(new FoodModule())
                .build()
                .injectFoodMainActivity(this);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.delivery_location);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Toolbar background and status bar color both come from the session's current service; the
     * window flags let the app paint the status bar background itself.
     */
    public void applyStatusBarStyle() {
        toolbar.setTitle(R.string.delivery_location);
        toolbar.setBackgroundResource(sessionManager.getCurrentService().getBackgroundResource());
        // Setting the statusbar color only if this is >= VERSION_CODES.LOLLIPOP
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, sessionManager.getCurrentService().getStatusBarColorResource()));
        }
    }

    @Override
    public void setDeliveryAddress(String address) {
        deliveryAddressTextView.setText(address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by onDeliveryLocationClicked; other codes and non-OK
        // results are ignored.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // Acts only when the restaurants list is the fragment currently in contentView,
                // since reloadGroups is called on it.
                if (getSupportFragmentManager().findFragmentById(R.id.contentView) instanceof RestaurantsFragment) {
                    new StringBuilder().append("onCreate: address: ").append(data.getStringExtra("EXTRA_ADDRESS"));
                    String myStreetNumber = data.getStringExtra("EXTRA_ADDRESS");
                    deliveryAddressTextView.setText(myStreetNumber);
                    RestaurantsFragment restaurantsFragment = (RestaurantsFragment) getSupportFragmentManager().findFragmentById(R.id.contentView);
                    restaurantsFragment.reloadGroups();
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_food_main);
        ButterKnife.bind(this);
        initDaggerComponent();
        initToolbar();
        applyStatusBarStyle();

        // Finishing here skips attaching the presenter and adding the restaurants fragment.
        if (!sessionManager.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        presenter.attachView(this);

        deliveryLocationViewGroup.setVisibility(View.VISIBLE);


        appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create((this));

        // An address handed in by the caller is shown as is; otherwise, and only when the session
        // holds a location, the presenter loads delivery zones and reverse-geocodes that location.
        if (getIntent().hasExtra("EXTRA_ADDRESS")) {
            deliveryAddress = getIntent().getStringExtra("EXTRA_ADDRESS");
            deliveryAddressTextView.setText(deliveryAddress);
        } else {
            // If we have a LatLng we load delivery zones
            if (Session.getLatLng() != null) {
                presenter.loadDeliveryZones();

                presenter.reverseGeocodeAddress();
            }
        }

        // On recreation the fragment manager restores the existing fragment, so adding only on a
        // fresh start avoids stacking a second copy.
        if (savedInstanceState == null)
            replaceFragment(RestaurantsFragment.newInstance(), FragmentTransition.SLIDE, false);
    }

    @OnClick(R.id.deliveryLocationViewGroup)
    public void onDeliveryLocationClicked() {
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        // Passes the stored location, when there is one, so the address screen can start from it.
        if (Session.getLatLng() != null) {
            intent.putExtra("EXTRA_LATITUDE", Session.getLatLng().latitude);
            intent.putExtra("EXTRA_LONGITUDE", Session.getLatLng().longitude);
        }
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded in case injection never ran; this also runs after the login redirect, when
        // attachView was never called.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Inflates the points item only when it is not already in the menu, so preparing the menu
     * again does not add duplicates.
     */
    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        // The restaurant list clears the menu for its cart and search items; the points item goes after them.
        if (menu.findItem(R.id.action_points) == null) getMenuInflater().inflate(R.menu.menu_food_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The points item opens the points screen and the toolbar's up arrow acts as Back; any
        // other item goes to the superclass.
        if (item.getItemId() == R.id.action_points) {
            startActivity(new Intent(this, sd.lemon.food.mypoints.FoodPointsActivity.class));
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notifies the presenter on every resume, not only the first time the screen is shown.
        presenter.onStart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters only when an update listener has been set.
        if (eventListener != null) {
            appUpdateManager.unregisterListener(eventListener);
        }
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTimeoutMessage() {
        Toast.makeText(this, R.string.error_timeout, Toast.LENGTH_SHORT).show();
    }

    /**
     * NONE applies no custom animation to the fragment transaction.
     */
    enum FragmentTransition {
        NONE,

        /**
         * Slide left
         */
        SLIDE,

        /**
         * Fade in/out
         */
        FADE
    }
}
