/*
 * Shows a toolbar over two tabs and a ViewPager whose page 0 is the OrderListFragment from
 * newInstanceWithStatusTrue and page 1 the one from newInstanceWithStatusFalse. onCreate inflates
 * the layout, binds the views, then sets up the toolbar, links tabs and pager in both directions,
 * and finally applies the app font to the tab labels. The toolbar's up arrow acts as back.
 */
package sd.lemon.orders;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;

public class OrderListActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Built in a field initializer, so the fragment manager is fetched when the activity object is
     * constructed, before onCreate runs.
     */
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return OrderListFragment.newInstanceWithStatusTrue();
            }
            return OrderListFragment.newInstanceWithStatusFalse();
        }
    };

    /**
     * Loads the font named by the app_font string from assets and sets it on each TextView found
     * directly inside a tab view of the TabLayout's first child; views nested deeper are not
     * reached.
     */
    private void changeTabsFont() {
        String font_path = getString(R.string.app_font);
        Typeface tf = Typeface.createFromAsset(getResources().getAssets(), font_path);
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(tf, Typeface.NORMAL);
                }
            }
        }
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.my_orders);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViewPager() {
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // With only two pages, a limit of two keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_orders_view_pager);
        // Must come before the init calls, since each of them dereferences the bound fields.
        ButterKnife.bind(this);

        initToolbar();
        initViewPager();
        changeTabsFont();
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
