/*
 * Binds MyPointsActivity's five views and two click handlers from a source and returns an unbinder
 * that undoes them. Every lookup is required, so a missing id fails at bind time with the quoted
 * field or method name in the error.
 */
package sd.lemon.mypoints;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import app.lemon.R;

public class MyPointsActivity$$ViewBinder<T extends MyPointsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the button views can be stored on it for later listener removal.
    MyPointsVIewUnbinder unbinder = createUnbinder(target);
    target.rootView =  finder.castView(finder.findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'");
    target.toolbar =  finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.balanceViewGroup =  finder.castView(finder.findRequiredView(source, R.id.balanceViewGroup, "field 'balanceViewGroup'"), R.id.balanceViewGroup, "field 'balanceViewGroup'");
    target.balanceTextView =  finder.castView(finder.findRequiredView(source, R.id.balanceTextView, "field 'balanceTextView'"), R.id.balanceTextView, "field 'balanceTextView'");
    target.progressView =  finder.castView(finder.findRequiredView(source, R.id.progressView, "field 'progressView'"), R.id.progressView, "field 'progressView'");
    // The buttons live only on the unbinder, since the activity needs just their click callbacks.
    unbinder.transactionsButton =  finder.findRequiredView(source, R.id.balanceTransactionsButton, "method 'onTransactionsClicked'");
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity.
    unbinder.transactionsButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransactionsClicked();
      }
    });
    unbinder.rechargeButton =  finder.findRequiredView(source, R.id.rechargeWalletButton, "method 'onRechargeButtonClicked'");
    unbinder.rechargeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRechargeButtonClicked();
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory so a subclass binder can supply its own unbinder.
   */
  protected MyPointsVIewUnbinder<T> createUnbinder(T target) {
    return new MyPointsVIewUnbinder<>(target);
  }

  protected static class MyPointsVIewUnbinder<T extends MyPointsActivity> implements Unbinder {
    private T target;

    View  transactionsButton;
    View rechargeButton;

    protected MyPointsVIewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the five view fields and detaches both listeners so the views stop referencing the
     * activity.
     */
    protected void releaseViews(T target) {
      target.rootView = null;
    target.toolbar = null;
    target.balanceViewGroup = null;
    target.balanceTextView = null;
    target.progressView = null;
     transactionsButton.setOnClickListener(null);
      rechargeButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Because target is nulled below, a second unbind throws instead of repeating the cleanup.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      releaseViews(target);
      this.target = null;
    }
  }
}
