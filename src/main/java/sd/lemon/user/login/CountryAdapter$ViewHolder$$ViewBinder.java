/*
 * Binds the three views of a country row to a CountryAdapter.ViewHolder and returns an unbinder
 * that releases them again. bind looks up each view by id in the source, casts it to the field's
 * type and assigns it. The unbinder keeps the target until its one allowed unbind call, which
 * nulls the same three fields.
 */
package sd.lemon.user.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class CountryAdapter$ViewHolder$$ViewBinder<T extends CountryAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder comes from a protected factory so that a subclass can return one whose
        // clearFields also clears fields it binds itself.
        ViewHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from the row, with the quoted field
        // description in its message, so a layout without this view stops binding here.
        view = finder.findRequiredView(source, R.id.iconImageView, "field 'iconImageView'");
        target.iconImageView = finder.castView(view, R.id.iconImageView, "field 'iconImageView'");
        view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
        view = finder.findRequiredView(source, R.id.codeTextView, "field 'codeTextView'");
        target.codeTextView = finder.castView(view, R.id.codeTextView, "field 'codeTextView'");
        return unbinder;
    }

    protected ViewHolderUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUnbinder<>(target);
    }

    /** Simple unbinder that just nulls out all of the bound fields of the target. */
    protected static class ViewHolderUnbinder<T extends CountryAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected ViewHolderUnbinder(T target) {
            this.target = target;
        }

        protected void clearFields(T target) {
            target.iconImageView = null;
            target.nameTextView = null;
            target.codeTextView = null;
        }

        @Override public final void unbind() {
            T target = this.target;
            // unbind nulls this.target after clearing, so a second call lands here and throws
            // instead of clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }
    }
}
