/*
 * Binds the activity's two view fields by required id lookup and returns an unbinder that later
 * clears them. bind creates the unbinder first and then fills main_content and
 * bottomNavigationView. The unbinder works once: it drops its stored activity after clearing the
 * fields and throws on any later call.
 */
package app.lemon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class ServicePickerActivity$$ViewBinder<T extends ServicePickerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ServicePickerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails instead of returning null when the id is absent, so both fields are
    // set once bind returns; the string names the field in that failure.
    target.main_content = finder.castView(finder.findRequiredView(source, R.id.main_content, "field 'main_content'"), R.id.main_content, "field 'main_content'");
    target.bottomNavigationView = finder.castView(finder.findRequiredView(source, R.id.bottomNavigationView, "field 'bottomNavigationView'"), R.id.bottomNavigationView, "field 'bottomNavigationView'");
    return unbinder;
  }

  protected ServicePickerUnbinder<T> createUnbinder(T target) {
    return new ServicePickerUnbinder<T>(target);
  }

  protected static class ServicePickerUnbinder<T extends ServicePickerActivity> implements Unbinder {
    private T activity;

    protected ServicePickerUnbinder(T target) {
      this.activity = target;
    }

    /**
     * Protected, so a subclass may override it to clear more fields; unbind calls it only while
     * the activity reference is still held.
     */
    protected void unbindFields(T target) {
      target.main_content = null;
      target.bottomNavigationView = null;
    }

    @Override public final void unbind() {
      T activity = this.activity;
      if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindFields(activity);
      this.activity = null;
    }
  }
}
