/*
 * Connects the fragment's view fields and click handlers to an inflated layout, and returns an
 * object that undoes the connection. bind looks up each view by resource id, casts it into the
 * matching fragment field, and on five views installs a debouncing click listener that forwards to
 * a fragment method. It stores those five views in the unbinder so their listeners can be removed
 * later. unbind nulls every fragment field and clears those listeners, and may succeed only once
 * per bind.
 */
package sd.lemon.user.updateprofile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import app.lemon.R;

public class UpdateProfileFragment$$ViewBinder<T extends sd.lemon.user.updateprofile.UpdateProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as its
    // listener is set.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from source, so every view listed here must
    // exist in the layout; castView then casts it to the field's declared type.
    target.profileTitleTextView = finder.castView(finder.<View>findRequiredView(source, R.id.profileTitleTextView, "field 'profileTitleTextView'"), R.id.profileTitleTextView, "field 'profileTitleTextView'");
    target.profileSubTitleTextView = finder.castView(finder.<View>findRequiredView(source, R.id.profileSubTitleTextView, "field 'profileSubTitleTextView'"), R.id.profileSubTitleTextView, "field 'profileSubTitleTextView'");
    target.mobileWrapper = finder.castView(finder.<View>findRequiredView(source, R.id.mobileWrapper, "field 'mobileWrapper'"), R.id.mobileWrapper, "field 'mobileWrapper'");
    target.mobileNumberEditText = finder.castView(finder.<View>findRequiredView(source, R.id.mobileNumberEditText, "field 'mobileNumberEditText'"), R.id.mobileNumberEditText, "field 'mobileNumberEditText'");
    target.countrySpinner = finder.castView(finder.<View>findRequiredView(source, R.id.countrySpinner, "field 'countrySpinner'"), R.id.countrySpinner, "field 'countrySpinner'");
    target.fullNameEditText = finder.castView(finder.<View>findRequiredView(source, R.id.fullNameEditText, "field 'fullNameEditText'"), R.id.fullNameEditText, "field 'fullNameEditText'");
    target.emailEditText = finder.castView(finder.<View>findRequiredView(source, R.id.emailEditText, "field 'emailEditText'"), R.id.emailEditText, "field 'emailEditText'");
    View view;
    // One lookup serves both the field and the click handler; the description string names both so
    // a lookup failure reports which bindings depend on this view.
    view = finder.findRequiredView(source, R.id.dobEditText, "field 'dobEditText' and method 'onDobClicked'");
    target.dobEditText = finder.castView(view, R.id.dobEditText, "field 'dobEditText'");
    ((ViewBinderUnbinder) unbinder).dobView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onDobClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDobClicked();
      }
    });
    target.profileImageView = finder.castView(finder.<View>findRequiredView(source, R.id.profileImageView, "field 'profileImageView'"), R.id.profileImageView, "field 'profileImageView'");
    view = finder.findRequiredView(source, R.id.uploadImageTextView, "field 'uploadImageTextView' and method 'onUploadImageClicked'");
    target.uploadImageTextView = finder.castView(view, R.id.uploadImageTextView, "field 'uploadImageTextView'");
    ((ViewBinderUnbinder) unbinder).uploadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadImageClicked();
      }
    });
    target.maleRadioButton = finder.castView(finder.<View>findRequiredView(source, R.id.maleRadioButton, "field 'maleRadioButton'"), R.id.maleRadioButton, "field 'maleRadioButton'");
    target.femaleRadioButton = finder.castView(finder.<View>findRequiredView(source, R.id.femaleRadioButton, "field 'femaleRadioButton'"), R.id.femaleRadioButton, "field 'femaleRadioButton'");
    view = finder.findRequiredView(source, R.id.changeMobileButton, "field 'changeMobileButton' and method 'onChangeMobileClicked'");
    target.changeMobileButton = finder.castView(view, R.id.changeMobileButton, "field 'changeMobileButton'");
    ((ViewBinderUnbinder) unbinder).changeMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeMobileClicked();
      }
    });
    target.mobileLayout = finder.castView(finder.<View>findRequiredView(source, R.id.mobileLayout, "field 'mobileLayout'"), R.id.mobileLayout, "field 'mobileLayout'");
    // This view has a click handler but no fragment field, so it is held only in the unbinder.
    view = finder.findRequiredView(source, R.id.profileImageViewGroup, "method 'onProfileImageClicked'");
    ((ViewBinderUnbinder) unbinder).profileImageGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileImageClicked();
      }
    });
    // Like the profile image group, the proceed button is bound only for its click handler, which
    // calls onUpdateClicked.
    view = finder.findRequiredView(source, R.id.proceedButton, "method 'onUpdateClicked'");
    ((ViewBinderUnbinder) unbinder).proceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClicked();
      }
    });
    return unbinder;
  }

  /**
   * Protected hook so a subclass can supply its own unbinder type; bind relies on the result being
   * a ViewBinderUnbinder.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<T>(target);
  }

  /**
   * Holds the fragment and the five clickable views between bind and unbind.
   */
  protected static class ViewBinderUnbinder<T extends sd.lemon.user.updateprofile.UpdateProfileFragment> implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    private T target;

    View dobView;

    View uploadImageView;

    View changeMobileView;

    View profileImageGroupView;

    View proceedView;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls each bound fragment field and detaches every click listener that bind installed, so
     * the views no longer call back into the fragment.
     */
    protected void unbindViews(T target) {
      target.profileTitleTextView = null;
      target.profileSubTitleTextView = null;
      target.mobileWrapper = null;
      target.mobileNumberEditText = null;
      target.countrySpinner = null;
      target.fullNameEditText = null;
      target.emailEditText = null;
      dobView.setOnClickListener(null);
      target.dobEditText = null;
      target.profileImageView = null;
      uploadImageView.setOnClickListener(null);
      target.uploadImageTextView = null;
      target.maleRadioButton = null;
      target.femaleRadioButton = null;
      changeMobileView.setOnClickListener(null);
      target.changeMobileButton = null;
      target.mobileLayout = null;
      profileImageGroupView.setOnClickListener(null);
      proceedView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Cleared after unbindViews so a repeat call hits the check above.
      this.target = null;
    }
  }
}
