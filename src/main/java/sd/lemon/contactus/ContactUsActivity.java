/*
 * Shows the contact screen: a collapsing toolbar titled with the contact string, the support phone
 * number for the user's region, and tappable entries that open a dialer or external pages.
 * onCreate must set the layout before ButterKnife.bind so the bound views exist. It must also
 * create the Session before reading the region's support number. The dial handler reads the number
 * again from the session rather than from the text view.
 */
package sd.lemon.contactus;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import analytics.LocaleManager;
import analytics.PreferencesManager;

import app.config2.Session;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;

public class ContactUsActivity extends BaseActivity {

  private Session session;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.collapsingToolbarLayout)
  CollapsingToolbarLayout collapsingToolbarLayout;

  @BindView(R.id.supportMobileTextView)
  TextView supportMobileTextView;

  /**
   * Loads the font named by the app_font string from the assets folder and applies it to both the
   * expanded and the collapsed title. Both titles are anchored at START, so they sit on the
   * leading side in right-to-left layouts too.
   */
  private void setupCollapsingToolbar() {
    String mCustomFont = getString(R.string.app_font);

    Typeface mCustomTypeface = Typeface.createFromAsset(getResources()
            .getAssets(),
            mCustomFont);

    collapsingToolbarLayout.setTitle(getString(R.string.contact_us));

    collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expanding_toolbar_text);

    collapsingToolbarLayout.setCollapsedTitleTypeface(mCustomTypeface);

    collapsingToolbarLayout.setExpandedTitleTypeface(mCustomTypeface);

    collapsingToolbarLayout.setExpandedTitleGravity(Gravity.START);

    collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.START);

  }

  private void initToolbar() {
    // Home-as-up shows the back arrow, and onOptionsItemSelected maps that arrow to back
    // navigation.
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle(R.string.contact_us);
    }
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_contact_us);
    ButterKnife.bind(ContactUsActivity.this);
    // Session is built from preference and locale helpers tied to this activity, and it supplies
    // the region used below.
    this.session = new Session(new PreferencesManager(this), new LocaleManager(this));

    initToolbar();
    setupCollapsingToolbar();

    // The number is shown as plain text; tapping the view calls onSupportMobileClicked.
    String supportMobile = session.getRegion().getSupportMobile();
    supportMobileTextView.setText(supportMobile);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home (up) item is handled here: it acts like the back button and returns true to
    // consume the event. Every other item is passed to the base class.
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;

      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  @OnClick({ R.id.facebookViewGroup })
  public void onFacebookClicked(){
    // Each social handler opens a fixed web address with ACTION_VIEW, letting the system choose a
    // browser or a matching app.
    String browserUrl = "https://www.facebook.com/examplerides/";
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl)));
  }

  @OnClick({ R.id.twitterViewGroup })
  public void onTwitterClicked(){
    String browserUrl = "https://twitter.com/examplerides";
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl)));
  }

  @OnClick({ R.id.instgramViewGroup })
  public void onInstgramClicked(){
    String browserUrl = "https://www.instagram.com/examplerides/";
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl)));
  }

  @OnClick({ R.id.supportMobileTextView })
  public void onSupportMobileClicked(){
    String phone = session.getRegion().getSupportMobile();
    // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
    // call permission is needed. For example, a support number of 0123 becomes the URI tel:0123.
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
    startActivity(intent);
  }

}
