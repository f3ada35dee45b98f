/*
 * Binds the activity's toolbar, tab strip and pager from its layout into the matching fields
 * through ButterKnife's Finder, and returns an unbinder that sets those three fields back to null.
 */
package sd.lemon.orders;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;

import app.lemon.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, using the quoted field description in its
    // message; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    return unbinder;
  }

  /**
   * Protected so a binder for a subclass can return its own unbinder.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder(target);
  }

  protected static class ActivityUnbinder<T extends OrderListActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mToolbar = null;
      target.tabLayout = null;
      target.viewPager = null;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
