/*
 * Binds the header text view of a section row into SectionViewHolder.sectionName and returns an
 * unbinder that nulls it again.
 */
package sd.lemon.orders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class OrderListAdapter$SectionViewHolder$$ViewBinder<T extends OrderListAdapter.SectionViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SectionViewHolderUnbinder unbinder = createUnbinder(target);
    View view;
    // The id is sectionTextView but the field is sectionName; the quoted description names the
    // field, so a missing id is reported as 'sectionName'.
    view = finder.findRequiredView(source, R.id.sectionTextView, "field 'sectionName'");
    target.sectionName = finder.castView(view, R.id.sectionTextView, "field 'sectionName'");
    return unbinder;
  }

  protected SectionViewHolderUnbinder<T> createUnbinder(T target) {
    // Protected so a subclass binder can return its own unbinder.
    return new SectionViewHolderUnbinder(target);
  }

  protected static class SectionViewHolderUnbinder<T extends OrderListAdapter.SectionViewHolder> implements Unbinder {
    private T target;

    protected SectionViewHolderUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.sectionName = null;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
