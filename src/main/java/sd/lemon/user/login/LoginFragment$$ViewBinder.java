/*
 * Binds LoginFragment's views and click handlers to a layout, and returns an unbinder that undoes
 * both. bind assigns seven view fields by id. It then wires the login button to onLoginClicked and
 * the language text view to languageClicked through debouncing listeners. It keeps those two views
 * in the unbinder, because the fragment has no fields for them. unbind may be called once: it
 * nulls the seven fields and removes both listeners.
 */
package sd.lemon.user.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.login.widget.LoginButton;

import app.lemon.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        LoginFragmentUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each required lookup fails with the quoted description when the layout lacks the id, so
        // every one of these views must be present in the fragment's layout.
        view = finder.findRequiredView(source, R.id.mobileLayout, "field 'mobileLayout'");
        target.mobileLayout = finder.castView(view, R.id.mobileLayout, "field 'mobileLayout'");
        view = finder.findRequiredView(source, R.id.mobileNumberEditText, "field 'mobileNumberEditText'");
        target.mobileNumberEditText = finder.castView(view, R.id.mobileNumberEditText, "field 'mobileNumberEditText'");
        view = finder.findRequiredView(source, R.id.countrySpinner, "field 'countrySpinner'");
        target.countrySpinner = finder.castView(view, R.id.countrySpinner, "field 'countrySpinner'");
        view = finder.findRequiredView(source, R.id.countryCodeTextView, "field 'countryCodeTextView'");
        target.countryCodeTextView = finder.castView(view, R.id.countryCodeTextView, "field 'countryCodeTextView'");
        view = finder.findRequiredView(source, R.id.facebookLogin, "field 'facebookLogin'");
        target.facebookLogin = finder.castView(view, R.id.facebookLogin, "field 'facebookLogin'");
        view = finder.findRequiredView(source, R.id.termsOfUseTextView, "field 'termsOfUseTextView'");
        target.termsOfUseTextView = finder.castView(view, R.id.termsOfUseTextView, "field 'termsOfUseTextView'");
        view = finder.findRequiredView(source, R.id.invalidPhoneErrorTextView, "field 'invalidPhoneErrorTextView'");
        target.invalidPhoneErrorTextView = finder.castView(view, R.id.invalidPhoneErrorTextView, "field 'invalidPhoneErrorTextView'");
        // The description names the handler method rather than a field, because this view is only
        // used to attach a click listener.
        view = finder.findRequiredView(source, R.id.loginButton, "method 'onLoginClicked'");
        // The view is kept on the unbinder so that clearFields can detach the listener later.
        unbinder.loginButton = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled on
        // the main thread, so a double tap sends only one login request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onLoginClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.languageTextView, "method 'languageClicked'");
        unbinder.languageView = view;
        // The language toggle is debounced the same way, which stops a quick double tap from
        // restarting the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.languageClicked();
            }
        });
        return unbinder;
    }

    protected LoginFragmentUnbinder<T> createUnbinder(T target) {
        return new LoginFragmentUnbinder<>(target);
    }

    /** Simple unbinder that nulls out the bound fields of the target and clears its click listeners. */
    protected static class LoginFragmentUnbinder<T extends LoginFragment> implements Unbinder {
        /**
         * These two views are set only inside bind, so clearFields relies on bind having run on
         * this unbinder first.
         */
        View loginButton;
        View languageView;
        private T target;

        protected LoginFragmentUnbinder(T target) {
            this.target = target;
        }

        protected void clearFields(T target) {
            target.mobileLayout = null;
            target.mobileNumberEditText = null;
            target.countrySpinner = null;
            target.countryCodeTextView = null;
            target.facebookLogin = null;
            target.termsOfUseTextView = null;
            target.invalidPhoneErrorTextView = null;
            // Removing the listeners drops the anonymous listeners, which hold a reference to the
            // fragment.
            loginButton.setOnClickListener(null);
            languageView.setOnClickListener(null);
        }

        @Override public final void unbind() {
            T target = this.target;
            // target is nulled after the first unbind, so a repeated call throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }
    }
}
