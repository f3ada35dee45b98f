/*
 * Screen that shows the user's food points balance, acting as the FoodPointsView for a
 * FoodPointsPresenter. onCreate inflates the layout, binds the views and builds a Dagger component
 * with this activity as the view, which injects the presenter. It then sets up the toolbar and
 * asks the presenter to load the points. The presenter calls back into the show/hide methods here,
 * and onDestroy clears its pending work so that late results are not delivered to a dead screen.
 */
package sd.lemon.food.mypoints;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.snackbar.Snackbar;

import food.points.di.DaggerFoodPointsComponent;
import food.points.di.FoodPointsComponent;
import food.points.di.FoodPointsModule;

import java.math.BigDecimal;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;

public class FoodPointsActivity extends BaseActivity implements FoodPointsView {

    /**
     * Set through FoodPointsMembersInjector.injectPresenter when the component injects this
     * activity; it stays null until initDaggerComponent has run.
     */
    FoodPointsPresenter presenter;
    @BindView(R.id.rootView)
    ViewGroup rootView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.balanceViewGroup)
    ViewGroup balanceViewGroup;
    @BindView(R.id.balanceTextView)
    TextView balanceTextView;
    @BindView(R.id.progressView)
    CircularProgressView progressView;

    private void initDaggerComponent() {
        FoodPointsComponent component = DaggerFoodPointsComponent.builder()
                .appComponent(getAppComponent())
                .foodPointsModule(new FoodPointsModule(this))
                .build();
        component.inject(this);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the title and up arrow are only set when the
        // toolbar was installed as an action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.my_points);
        }
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_my_points);
        // Views must be bound before loadPoints, because the presenter calls showProgress on
        // progressView straight away.
        ButterKnife.bind(this);
        initDaggerComponent();
        initToolbar();
        // Runs last because it needs both the injected presenter and the bound views.
        presenter.loadPoints();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running after a failure in onCreate that happened before the
        // presenter was injected.
        if (this.presenter != null) {
            this.presenter.unsubscribe();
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

    @Override
    public void showErrorMessage(String errorMessage) {
        // The Dismiss action's listener is empty: tapping the action closes the Snackbar on its
        // own, and a listener is needed for the action button to appear at all.
        Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_LONG)
                .setAction(R.string.dismiss, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //do nothing
                    }
                }).show();
    }

    @Override
    public void showTimeoutMessage() {
        Snackbar.make(rootView, R.string.error_timeout, Snackbar.LENGTH_LONG)
                .setAction(R.string.dismiss, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //do nothing
                    }
                }).show();
    }

    @Override
    public void showBalance(BigDecimal balance) {
        // The balance group is only made visible once a balance arrives, so an error leaves it in
        // whatever state the layout gives it.
        balanceViewGroup.setVisibility(View.VISIBLE);
        // The value is shown through doubleValue, so the BigDecimal's scale is lost: 12.50 shows
        // as "12.5" and 100 shows as "100.0".
        balanceTextView.setText(String.valueOf(balance.doubleValue()));
    }
}
