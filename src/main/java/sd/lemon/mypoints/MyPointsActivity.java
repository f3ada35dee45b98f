/*
 * Screen showing the user's points balance, with actions to view transactions or recharge.
 * onCreate inflates, binds, injects, sets up the toolbar and asks the presenter to load points.
 * The presenter calls back through the MyPointsView methods to toggle the spinner, report errors
 * or show the balance. onDestroy unsubscribes the presenter.
 */
package sd.lemon.mypoints;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.config2.Session;

import points.di.DaggerPointsComponent;
import points.di.PointsModule;

import com.afollestad.materialdialogs.MaterialDialog;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;
import sd.lemon.mypoints.transactions.BalanceTransactionsActivity;

public class MyPointsActivity extends BaseActivity implements MyPointsView{

    @BindView(R.id.rootView) ViewGroup rootView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.balanceViewGroup) ViewGroup balanceViewGroup;
    @BindView(R.id.balanceTextView) TextView balanceTextView;
    @BindView(R.id.progressView) CircularProgressView progressView;

    /**
     * Set by injection in initDaggerComponent and null before that, hence the null check in
     * onDestroy.
     */
    MyPointsPresenter presenter;

    Session session;

    /**
     * Builds the points component from the app component and injects presenter and session into
     * this activity.
     */
    private void initDaggerComponent() {
        DaggerPointsComponent.builder()
                .appComponent(getAppComponent())
                .pointsModule(new PointsModule(this))
                .build()
                .inject(this);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.my_points);
        }
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before ButterKnife.bind. Binding and injection must precede
        // initToolbar and loadPoints, which use toolbar and presenter.
        setContentView(R.layout.activity_my_points);

        ButterKnife.bind(this);
        initDaggerComponent();
        initToolbar();

        presenter.loadPoints();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.rechargeWalletButton) void onRechargeButtonClicked() {
        // Regions with recharge enabled get the options sheet; others get an informational dialog.
        if (session.getRegion().isRechargeEnabled()) {
            RechargeWalletOptionsSheet.Companion.newInstance().show(getSupportFragmentManager(), "RechargeWalletOptionsDialog");
            return;
        }
        new MaterialDialog.Builder(this)
                .title(R.string.recharge_wallet)
                .content(R.string.recharge_wallet_desc)
                .typeface(getString(R.string.app_font).split("/")[1],
                        getString(R.string.app_font).split("/")[1])
                .show();
    }

    @OnClick(R.id.balanceTransactionsButton) void onTransactionsClicked() {
        startActivity(new Intent(this, BalanceTransactionsActivity.class));
    }

    @Override
    public void showErrorMessage(String message) {
        // The empty listener still yields a Dismiss button, because tapping a Snackbar action
        // hides the bar.
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                .setAction(R.string.dismiss, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    @Override
    public void showTimeoutMessage() {
        Snackbar.make(rootView, R.string.error_timeout, Snackbar.LENGTH_LONG)
                .setAction(R.string.dismiss, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    @Override
    public void showBalance(BigDecimal balance) {
        balanceViewGroup.setVisibility(View.VISIBLE);
        // US symbols force comma grouping and Latin digits regardless of device locale. The
        // pattern has no fraction digits, so 1234567.89 shows as 1,234,568 under default half-even
        // rounding.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat formatter = new DecimalFormat("#,###", otherSymbols);
        String formattedBalance = formatter.format(balance);
        balanceTextView.setText(formattedBalance);
    }
}
