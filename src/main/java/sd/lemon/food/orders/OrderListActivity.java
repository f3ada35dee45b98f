/*
 * Screen that hosts an OrderListFragment under a toolbar. On first creation it reads the current
 * service from a new Session and adds a list fragment for that service to contentView. The up
 * arrow acts as the back button.
 */
package sd.lemon.food.orders;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import analytics.LocaleManager;
import analytics.PreferencesManager;

import app.config2.Session;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;

import services.ServiceType;

public class OrderListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private void showOrderList() {
        Session session = new Session(new PreferencesManager(this), new LocaleManager(this));

        OrderListFragment orderListFragment;

        // FOOD and LEMON_CHEF each get a list for their own service; every other service value
        // falls through to SUPERMARKET.
        if (session.getCurrentService().equals(ServiceType.FOOD)) {
            orderListFragment = OrderListFragment.newInstanceWithStatus(ServiceType.FOOD);
        } else {
            if (session.getCurrentService().equals(ServiceType.LEMON_CHEF)) {
                orderListFragment = OrderListFragment.newInstanceWithStatus(ServiceType.LEMON_CHEF);
            } else {
                orderListFragment = OrderListFragment.newInstanceWithStatus(ServiceType.SUPERMARKET);
            }
        }
        // commit is asynchronous, so the fragment is added on a later pass of the main thread
        // rather than during this call.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contentView, orderListFragment)
                .commit();
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.my_orders);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_orders_view_pager);
        ButterKnife.bind(this);
        initToolbar();
        // On recreation the fragment manager restores the fragment that is already there, so
        // adding it again would stack two lists in contentView.
        if (savedInstanceState == null) {
            showOrderList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
