/*
 * Connects a SmsVerificationFragment to the views of its inflated layout. bind looks up each
 * required view by id, casts it to the field's type and stores it on the fragment, then attaches
 * click listeners that call the fragment's handler methods. The returned ViewUnbinder keeps the
 * clickable views so that unbind can later null the fragment's fields and remove those listeners,
 * and it works once per bind.
 */
package sd.lemon.user.smsverification;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.login.widget.LoginButton;
import com.mukesh.OtpView;

import app.lemon.R;

public class SmsVerificationFragment$$ViewBinder<T extends SmsVerificationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a click listener can be recorded on it
    // as binding goes on.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given description if the id is absent, and castView fails if
    // the view is not a TextView, so a mismatched layout shows up at bind time.
    target.mobileNumberTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mobileNumberTextView, "field 'mobileNumberTextView'"), R.id.mobileNumberTextView, "field 'mobileNumberTextView'");
    target.facebookViewGroup = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.facebookViewGroup, "field 'facebookViewGroup'"), R.id.facebookViewGroup, "field 'facebookViewGroup'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    View view = (View) finder.findRequiredView(source, R.id.resendSMSViewGroup, "field 'resendSMSViewGroup' and method 'onResendSMSClicked'");
    target.resendSMSViewGroup = (ViewGroup) finder.castView(view, R.id.resendSMSViewGroup, "field 'resendSMSViewGroup'");
    unbinder.resendSMSView = view;
    // DebouncingOnClickListener calls doClick, then ignores further clicks on any debounced view
    // until the main thread has run the re-enable it posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onResendSMSClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.whatsappViewGroup, "field 'whatsappViewGroup' and method 'onSendWithWhatsappClicked'");
    target.whatsappViewGroup = (ViewGroup) finder.castView(view, R.id.whatsappViewGroup, "field 'whatsappViewGroup'");
    unbinder.whatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSendWithWhatsappClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.callSupportTextView, "field 'callSupportTextView' and method 'onCallClicked'");
    // The view is stored as a ViewGroup, the type declared for this fragment field.
    target.callSupportTextView = (ViewGroup) finder.castView(view, R.id.callSupportTextView, "field 'callSupportTextView'");
    unbinder.callSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCallClicked();
      }
    });
    target.timerTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.timerTextView, "field 'timerTextView'"), R.id.timerTextView, "field 'timerTextView'");
    target.facebookLogin = (LoginButton) finder.castView((View) finder.findRequiredView(source, R.id.facebookLogin, "field 'facebookLogin'"), R.id.facebookLogin, "field 'facebookLogin'");
    target.verificationTextView = (OtpView) finder.castView((View) finder.findRequiredView(source, R.id.verification_text_view, "field 'verificationTextView'"), R.id.verification_text_view, "field 'verificationTextView'");
    target.invalidCodeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invalidCodeTextView, "field 'invalidCodeTextView'"), R.id.invalidCodeTextView, "field 'invalidCodeTextView'");
    // The verify button has no field on the fragment; the unbinder keeps the only reference, so
    // that its listener can be removed.
    view = (View) finder.findRequiredView(source, R.id.verifyButton, "method 'onVerifyClicked'");
    unbinder.verifyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onVerifyClicked();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return a ViewUnbinder that clears more.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Records the target and each view that got a click listener, because those listeners capture
   * the target.
   */
  protected static class ViewUnbinder<T extends SmsVerificationFragment> implements Unbinder {
    private T target;

    View resendSMSView;

    View whatsappView;

    View callSupportView;

    View verifyButtonView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled below, so a second unbind fails here instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls each bound field and removes the four click listeners, so the views and the fragment
     * stop referring to each other through this binding.
     */
    protected void clearFields(T target) {
      target.mobileNumberTextView = null;
      target.facebookViewGroup = null;
      resendSMSView.setOnClickListener(null);
      target.resendSMSViewGroup = null;
      whatsappView.setOnClickListener(null);
      target.whatsappViewGroup = null;
      callSupportView.setOnClickListener(null);
      target.callSupportTextView = null;
      target.timerTextView = null;
      target.facebookLogin = null;
      target.verificationTextView = null;
      target.invalidCodeTextView = null;
      verifyButtonView.setOnClickListener(null);
    }
  }
}
