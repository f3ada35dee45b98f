/*
 * Attaches and detaches the notificationsCheckBox field of
 * NotificationsSettingsAdapter.ViewHolder. bind finds the view in source through the Finder, casts
 * it to the field's type and stores it on the holder. It then returns an unbinder that keeps the
 * same holder. Calling unbind clears the field and drops the unbinder's own reference.
 */
package sd.lemon.notificationsettings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

/**
 * Binds notificationsCheckBox for a settings row. The lookup is required, so a layout without
 * R.id.notificationsCheckBox fails at bind time.
 */
public class NotificationsSettingsAdapter$ViewHolder$$ViewBinder<T extends NotificationsSettingsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookup, so a failed lookup leaves it unused and
    // unreturned.
    ViewHolderUnbinder<T> unbinder = new ViewHolderUnbinder<T>(target);
    View view;
    view = finder.findRequiredView(source, R.id.notificationsCheckBox, "field 'notificationsCheckBox'");
    target.notificationsCheckBox = finder.castView(view, R.id.notificationsCheckBox, "field 'notificationsCheckBox'");
    return unbinder;
  }

  protected static class ViewHolderUnbinder<T extends NotificationsSettingsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.notificationsCheckBox = null;
      this.target = null;
    }
  }
}
