/*
 * Wires the views of a RestaurantsFragment once its layout is inflated. bind looks up each
 * required view by resource id through the Finder, casts it to the field's type and stores it on
 * the target, then returns an unbinder. That FragmentUnbinder keeps the same target, and on unbind
 * it sets all eight view fields back to null so the fragment no longer refers to the old view
 * tree. bind must run first, and unbind may run at most once after it.
 */
package sd.lemon.food.restaurants;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import me.relex.circleindicator.CircleIndicator;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

import app.lemon.R;
import sd.lemon.commons.widgets.StatefulRecyclerView;

public class RestaurantsFragment$$ViewBinder<T extends RestaurantsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup but is returned only if every lookup succeeds. A
    // missing required view ends bind with an exception that names the field given in the
    // description string.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mStatefulRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.statefulRecyclerView, "field 'mStatefulRecyclerView'"), R.id.statefulRecyclerView, "field 'mStatefulRecyclerView'");
    target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'"), R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    target.primaryGroupsAutoScrollViewPager = finder.castView((View) finder.findRequiredView(source, R.id.primaryGroupsAutoScrollViewPager, "field 'primaryGroupsAutoScrollViewPager'"), R.id.primaryGroupsAutoScrollViewPager, "field 'primaryGroupsAutoScrollViewPager'");
    target.primaryGroupsViewGroup = finder.castView((View) finder.findRequiredView(source, R.id.primaryGroupsViewGroup, "field 'primaryGroupsViewGroup'"), R.id.primaryGroupsViewGroup, "field 'primaryGroupsViewGroup'");
    target.secondaryGroupsRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.secondaryGroupsRecyclerView, "field 'secondaryGroupsRecyclerView'"), R.id.secondaryGroupsRecyclerView, "field 'secondaryGroupsRecyclerView'");
    target.circleIndicator = finder.castView((View) finder.findRequiredView(source, R.id.circleIndicator, "field 'circleIndicator'"), R.id.circleIndicator, "field 'circleIndicator'");
    target.restaurantsShimmer = finder.castView((View) finder.findRequiredView(source, R.id.restaurantsShimmer, "field 'restaurantsShimmer'"), R.id.restaurantsShimmer, "field 'restaurantsShimmer'");
    target.groupsShimmer = finder.castView((View) finder.findRequiredView(source, R.id.groupsShimmer, "field 'groupsShimmer'"), R.id.groupsShimmer, "field 'groupsShimmer'");
    return unbinder;
  }

  /**
   * Protected so that a binder for a subclass can return its own unbinder, which can clear extra
   * fields as well.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends RestaurantsFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Must null exactly the fields that bind assigns. A new bound field on the fragment has to be
     * added both here and in bind.
     */
    protected void clearFields(T target) {
      target.mStatefulRecyclerView = null;
      target.mSwipeRefreshLayout = null;
      target.primaryGroupsAutoScrollViewPager = null;
      target.primaryGroupsViewGroup = null;
      target.secondaryGroupsRecyclerView = null;
      target.circleIndicator = null;
      target.restaurantsShimmer = null;
      target.groupsShimmer = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target marks an unbinder that has already run, so a second unbind throws instead of
      // quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.clearFields(target);
      this.target = null;
    }
  }
}
