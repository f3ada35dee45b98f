/*
 * Connects TalsaZoFragment to its layout for ButterKnife: bind looks up four required views by id,
 * assigns them to the fragment's fields, and routes clicks on the callDriver view to
 * onCallDriverClicked. The returned unbinder nulls those fields and detaches the click listener,
 * and may be used only once.
 */
package sd.lemon.food.talsazo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import app.lemon.R;

public class TalsaZoFragment$$ViewBinder<T extends TalsaZoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    TalsaZoFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, naming the field from the quoted description;
    // castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.mapViewGroup, "field 'mapViewGroup'");
    target.mapViewGroup = finder.castView(view, R.id.mapViewGroup, "field 'mapViewGroup'");
    view = finder.findRequiredView(source, R.id.driverInfoViewGroup, "field 'driverInfoViewGroup'");
    target.driverInfoViewGroup = finder.castView(view, R.id.driverInfoViewGroup, "field 'driverInfoViewGroup'");
    view = finder.findRequiredView(source, R.id.driverFullNameTextView, "field 'driverFullNameTextView'");
    target.driverFullNameTextView = finder.castView(view, R.id.driverFullNameTextView, "field 'driverFullNameTextView'");
    view = finder.findRequiredView(source, R.id.driverImageView, "field 'driverImageView'");
    target.driverImageView = finder.castView(view, R.id.driverImageView, "field 'driverImageView'");
    view = finder.findRequiredView(source, R.id.callDriver, "method 'onCallDriverClicked'");
    // The click view is kept in the unbinder rather than the fragment so clearViews can remove its
    // listener later.
    unbinder.callDriverButton = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap does not call onCallDriverClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCallDriverClicked();
      }
    });
    return unbinder;
  }

  protected TalsaZoFragmentUnbinder<T> createUnbinder(T target) {
    return new TalsaZoFragmentUnbinder<T>(target);
  }

  protected static class TalsaZoFragmentUnbinder<T extends TalsaZoFragment> implements Unbinder {
    private T target;

    View callDriverButton;

    protected TalsaZoFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mapViewGroup = null;
      target.driverInfoViewGroup = null;
      target.driverFullNameTextView = null;
      target.driverImageView = null;
      // Removing the listener also drops its reference to the target fragment.
      callDriverButton.setOnClickListener(null);
    }
  }
}
