/*
 * Shows one menu item's image full screen under a toolbar. onCreate reads the item id, name and
 * image URL from intent extras. The Session built from preferences and locale supplies the current
 * service's status bar color and toolbar background. The item id becomes the image view's
 * transition name on API 21 and above, so a shared-element transition can match it. Picasso then
 * loads the URL into the image view. The toolbar's home button finishes the screen through
 * onBackPressed.
 */
package sd.lemon.food.itemoptions;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;

import analytics.PreferencesManager;
import analytics.LocaleManager;

import app.config2.Session;

public class ImageZoomActivity extends BaseActivity {

  /**
   * Built in onCreate before any theming call, and read for the toolbar background and status bar
   * color.
   */
  private Session themeManager;

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.imageView) ImageView imageView;

  /**
   * Must run after ButterKnife.bind, otherwise mToolbar is still null. It clears the title, which
   * onCreate then replaces with the item name.
   */
  private void initToolbar() {
    mToolbar.setBackgroundResource(themeManager.getCurrentService().getToolbarBackground());
    setSupportActionBar(mToolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle("");
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    themeManager = new Session(new PreferencesManager(this), new LocaleManager(this));
    // Window flags and status bar color exist only from API 21. On older devices the status bar
    // keeps its default look.
    if (Build.VERSION.SDK_INT >= 21) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      getWindow().setStatusBarColor(
          ContextCompat.getColor(ImageZoomActivity.this,
              themeManager.getCurrentService().getStatusBarColor()));
    }
    setContentView(R.layout.activity_image_zoom);
    // Binding must come after setContentView, because the views are looked up in the inflated
    // layout.
    ButterKnife.bind(this);
    initToolbar();
    if (Build.VERSION.SDK_INT >= 21) {
      String uniqueId = getIntent().getStringExtra("EXTRA_MENU_ITEM_ID");
      // The extra may be absent, in which case the transition name is set to null.
      imageView.setTransitionName(uniqueId);
    }
    String itemName = getIntent().getStringExtra("EXTRA_MENU_ITEM_NAME");
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(itemName);
    }
    String url = getIntent().getStringExtra("EXTRA_URL");
    // Picasso loads the image asynchronously. A missing URL extra gives it a null path.
    Picasso.with(this).load(url).into(imageView);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    //noinspection SimplifiableIfStatement
    if (id == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
