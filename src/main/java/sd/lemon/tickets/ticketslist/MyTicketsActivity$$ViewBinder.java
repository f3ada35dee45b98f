/*
 * Wires MyTicketsActivity's toolbar, tab layout and view pager fields to views found by id in the
 * source, and hooks the add-ticket button to onAddTicketButtonClicked. bind returns an
 * InnerUnbinder that keeps the target and the button, so a later unbind can null the fields and
 * drop the click listener.
 */
package sd.lemon.tickets.ticketslist;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;

import app.lemon.R;

public class MyTicketsActivity$$ViewBinder<T extends MyTicketsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the button view can be stored on it as soon as the button is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.fab_add_ticket, "method 'onAddTicketButtonClicked'");
    unbinder.fabAddTicket = view;
    // The debounced listener forwards each accepted click to the activity method named in the
    // lookup message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddTicketButtonClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyTicketsActivity> implements Unbinder {
    private T target;

    /**
     * Held only so that unbind can remove the listener set in bind.
     */
    View fabAddTicket;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets the target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mToolbar = null;
      target.tabLayout = null;
      target.viewPager = null;

      fabAddTicket.setOnClickListener(null);
    }
  }
}
