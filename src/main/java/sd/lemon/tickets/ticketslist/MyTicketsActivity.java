/*
 * Shows the user's support tickets in two swipeable tabs, with active tickets at position 0 and
 * closed tickets after it, each page a TicketsListFragment. onCreate sets the layout and binds the
 * view fields, then sets up the toolbar, the pager and the tab font in that order, since each step
 * reads bound views. The floating button opens ticket creation, and the toolbar's up arrow acts
 * like back.
 */
package sd.lemon.tickets.ticketslist;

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
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;
import sd.lemon.tickets.createticket.CreateTicketActivity;

public class MyTicketsActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;

    /**
     * Any position other than 0 yields the closed-tickets fragment, and getCount fixes the pager
     * at two pages.
     */
    private FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return TicketsListFragment.getActiveTicketsFragmentInstance();
            else
                return TicketsListFragment.getClosedTicketsFragmentInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    /**
     * Takes the tab layout's first child and, inside each of its tab views, sets the font asset
     * named by R.string.app_font on every direct TextView child; deeper descendants keep their
     * font.
     */
    private void changeTabsFont() {

        String app_font = getString(R.string.app_font);

        Typeface mFont = Typeface.createFromAsset(getResources().getAssets(), app_font);
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(mFont, Typeface.NORMAL);
                }
            }
        }
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.support_tickets);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViewPager() {

        // The two listeners sync selection both ways: picking a tab moves the pager, and swiping
        // the pager selects the tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // A limit of 2 with only two pages keeps both fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
    }

    @OnClick(R.id.fab_add_ticket)
    public void onAddTicketButtonClicked() {
        startActivity(CreateTicketActivity.getIntent(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets);
        // Must follow setContentView, since the bound views come from that layout.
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
