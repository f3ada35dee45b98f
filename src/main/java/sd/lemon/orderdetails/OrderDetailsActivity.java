/*
 * Hosts the order-details fragment under a toolbar with an up button. onCreate binds views, sets
 * up the toolbar, then builds the fragment from either a serialized Order extra or an order-id
 * extra and adds it into the content view on first creation only. The up button acts as back, and
 * an EventBus handler answers cancel-order click events with a toast on the main thread.
 */
package sd.lemon.orderdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import events.CancelOrderClickedEvent;

import org.greenrobot.eventbus.ThreadMode;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;
import sd.lemon.domain.order.Order;

public class OrderDetailsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Builds a launch intent carrying only the order id, so onCreate takes the id branch.
     */
    public static Intent newIntent(Context packageContext, String orderId) {
        Intent intent = new Intent(packageContext, OrderDetailsActivity.class);
        intent.putExtra("EXTRA_ORDER_ID", orderId);
        return intent;
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.order_details);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contentview);
        // Binding must follow setContentView so the toolbar exists, and must come before
        // initToolbar, which uses mToolbar.
        ButterKnife.bind(this);

        initToolbar();

        Fragment fragment = null;
        Intent intent = getIntent();

        // A non-null serialized Order takes precedence over the id; with neither extra no fragment
        // is created and the content area stays empty.
        if (intent.hasExtra("EXTRA_ORDER") &&
                intent.getSerializableExtra("EXTRA_ORDER") != null) {
            Order order = (Order) getIntent().getSerializableExtra("EXTRA_ORDER");
            fragment = new OrderDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_ORDER", order);
            fragment.setArguments(bundle);
        } else if (intent.hasExtra("EXTRA_ORDER_ID") &&
                intent.getStringExtra("EXTRA_ORDER_ID") != null) {
                fragment = OrderDetailsFragment.newInstance(intent.getStringExtra("EXTRA_ORDER_ID"));
        }

        // On recreation the FragmentManager restores the earlier fragment itself, so adding it
        // again would place a second instance in the container.
        if (fragment != null && savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.contentView, fragment, "order_details_fragment")
                    .commit();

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelOrderClickedEvent(CancelOrderClickedEvent event) {
        Toast.makeText(this, "cancel event", Toast.LENGTH_LONG).show();
    }
}
