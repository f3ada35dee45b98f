/*
 * Wires ContactUsActivity's views and click handlers once its layout is set, and returns an
 * unbinder that undoes that wiring. bind looks up each required view in the source and assigns the
 * three field views to the target. It attaches a debouncing click listener to the support number
 * and to the three social view groups, and keeps those four views in the unbinder.
 * ContactUsUnbinder.unbind may be called only once: it nulls the target fields, removes the
 * listeners and then drops its own target reference.
 */
package sd.lemon.contactus;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.lemon.R;

public class ContactUsActivity$$ViewBinder<T extends ContactUsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ContactUsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field or method in that failure message.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = (CollapsingToolbarLayout) finder.castView(view, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'");
    view = (View) finder.findRequiredView(source, R.id.supportMobileTextView, "field 'supportMobileTextView' and method 'onSupportMobileClicked'");
    target.supportMobileTextView = (TextView) finder.castView(view, R.id.supportMobileTextView, "field 'supportMobileTextView'");
    // This view is both a bound field and a click source, so the unbinder keeps it in order to
    // clear its listener later.
    unbinder.supportMobileView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not open the dialer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportMobileClicked();
      }
    });
    // The social view groups are bound only for clicks and have no target field, so the unbinder
    // holds the only reference to each.
    unbinder.facebookView = view = (View) finder.findRequiredView(source, R.id.facebookViewGroup, "method 'onFacebookClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClicked();
      }
    });
    unbinder.instagramView = view = (View) finder.findRequiredView(source, R.id.instgramViewGroup, "method 'onInstgramClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstgramClicked();
      }
    });
    unbinder.twitterView = view = (View) finder.findRequiredView(source, R.id.twitterViewGroup, "method 'onTwitterClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterClicked();
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder subclass.
   */
  protected ContactUsUnbinder<T> createUnbinder(T target) {
    return new ContactUsUnbinder<>(target);
  }

  protected static class ContactUsUnbinder<T extends ContactUsActivity> implements Unbinder {
    private T target;

    View supportMobileView;

    View facebookView;

    View instagramView;

    View twitterView;

    protected ContactUsUnbinder(T target) {
      this.target = target;
    }

    /**
     * Detaches each click listener so these views no longer call back into the activity after
     * unbinding.
     */
    protected void unbindViews(T target) {
      target.toolbar = null;
      target.collapsingToolbarLayout = null;
      supportMobileView.setOnClickListener(null);
      target.supportMobileTextView = null;
      facebookView.setOnClickListener(null);
      instagramView.setOnClickListener(null);
      twitterView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call throws, because the first call set target to null after clearing the
      // bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }
  }
}
