/*
 * Activity that sets up a transparent status bar, a kept-awake window and a toolbar with a back
 * arrow. It logs a tracking-view analytics event chosen by the service type, and adds the tracking
 * fragment once, passing the order id from its launching intent.
 */
package sd.lemon.food.talsazo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import analytics.LemonAnalytics;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;

import services.ServiceType;

/**
 * Hosts TalsaZoFragment for one order. The order id and service type arrive as the intent
 * extras built by newIntent.
 */
public class TalsaZoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private ServiceType serviceType ;

    /**
     * The extra keys here must match the ones onCreate reads back; the service type travels as a
     * Serializable.
     */
    public static Intent newIntent(Context context, String orderId, ServiceType serviceType) {
        Intent intent = new Intent(context, TalsaZoActivity.class);
        intent.putExtra("EXTRA_ORDER_ID", orderId);
        intent.putExtra("EXTRA_SERVICE", serviceType);
        return intent;
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.track_captain);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.applyTransparentStatusBar();
        // Keeps the display awake while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_contentview_food);
        super.applyToolbarTopInset();
        // Null when the intent lacks the extra, which skips the analytics switch below.
        serviceType = (ServiceType)getIntent().getSerializableExtra("EXTRA_SERVICE");
        // Binding must follow setContentView so the toolbar exists in the inflated layout;
        // initToolbar then relies on mToolbar.
        ButterKnife.bind(this);
        initToolbar();

        TalsaZoFragment talsaZoFragment = TalsaZoFragment.newInstance(getIntent().getStringExtra("EXTRA_ORDER_ID"));
        if (serviceType != null) {
            // Service types other than FOOD, SUPERMARKET and LEMON_CHEF log nothing.
            switch (serviceType) {
            case FOOD:
                LemonAnalytics.FoodEvents.viewTracking();
                break;
            case SUPERMARKET:
                LemonAnalytics.MartEvents.viewTracking();
                break;

            case LEMON_CHEF:
                LemonAnalytics.ChefEvents.viewTracking();
                break;
            default:
                break;
            }
        }
        // On recreation the fragment manager restores the earlier fragment, so adding only on a
        // fresh start avoids a second copy in contentView.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentView, talsaZoFragment, "track_driver_fragment")
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
