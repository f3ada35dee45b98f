/*
 * Attaches and detaches the progressView field of NotificationsSettingsAdapter.ProgressViewHolder.
 * bind finds the view in source through the Finder, casts it to the field's type and stores it on
 * the holder. It then returns an unbinder that keeps the same holder. Calling unbind clears the
 * field and drops the unbinder's own reference.
 */
package sd.lemon.notificationsettings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

/**
 * Binds progressView for the loading row. The lookup is required, so a layout without
 * R.id.progressView fails at bind time.
 */
public class NotificationsSettingsAdapter$ProgressViewHolder$$ViewBinder<T extends NotificationsSettingsAdapter.ProgressViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookup, so a failed lookup leaves it unused and
    // unreturned.
    ProgressViewHolderUnbinder<T> unbinder = new ProgressViewHolderUnbinder<T>(target);
    View view;
    view = finder.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progressView, "field 'progressView'");
    return unbinder;
  }

  protected static class ProgressViewHolderUnbinder<T extends NotificationsSettingsAdapter.ProgressViewHolder> implements Unbinder {
    private T target;

    protected ProgressViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.progressView = null;
      this.target = null;
    }
  }
}
