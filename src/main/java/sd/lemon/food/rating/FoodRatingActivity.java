/*
 * Hosts the order rating screen. It sets the layout, binds the toolbar and makes it the action bar
 * with a title and an up arrow, then on first creation adds a RatingFragment built from the Order
 * carried in the launching intent.
 */
package sd.lemon.food.rating;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;
import sd.lemon.food.domain.order.Order;

public class FoodRatingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.rate_the_order);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_rating);
        // Binding must follow setContentView so the toolbar exists, and must come before
        // initToolbar, which reads mToolbar.
        ButterKnife.bind(this);
        initToolbar();

        // On recreation the fragment manager restores the earlier fragment, so adding again would
        // stack a second copy. A missing EXTRA_ORDER passes null to newInstance.
        if (savedInstanceState == null) {
            RatingFragment ratingFragment = RatingFragment.newInstance((Order) getIntent().getSerializableExtra("EXTRA_ORDER"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentView, ratingFragment, "rating_fragment").commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
