/*
 * Binds CreateTicketActivity's views for ButterKnife. bind looks up each required view by id,
 * casts it, and stores it in the activity's fields. It also gives the try-again button a debounced
 * click listener that calls onCategoriesTryAgainClicked. The returned InnerUnbinder keeps the
 * button and the target so it can undo every binding later. It allows exactly one unbind.
 */
package sd.lemon.tickets.createticket;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import app.lemon.R;

public class CreateTicketActivity$$ViewBinder<T extends CreateTicketActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so the try-again button can be stored on it for later
        // listener removal.
        InnerUnbinder<T> innerUnbinder = createUnbinder(target);
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.ticketCategoriesProgress = (CircularProgressView) finder.castView((View) finder.findRequiredView(source, R.id.ticketCategoriesProgress, "field 'ticketCategoriesProgress'"), R.id.ticketCategoriesProgress, "field 'ticketCategoriesProgress'");
        target.connectionErrorViewGroup = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.connectionErrorView, "field 'connectionErrorViewGroup'"), R.id.connectionErrorView, "field 'connectionErrorViewGroup'");
        // The button is not a field on the activity; only the unbinder keeps it, because only the
        // click listener needs it.
        innerUnbinder.tryAgainButton = (View)finder.findRequiredView(source, R.id.tryAgainButton, "method 'onCategoriesTryAgainClicked'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // triggers only one reload.
        innerUnbinder.tryAgainButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCategoriesTryAgainClicked();
            }
        });
        return innerUnbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target until unbind. Subclasses can override unbind(T) to clear extra bindings.
     */
    protected static class InnerUnbinder<T extends CreateTicketActivity> implements Unbinder {
        View tryAgainButton;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled after the first unbind, which makes unbind a one-shot
            // operation.
            T target = this.target;
            if (target != null) {
                unbind(target);
                this.target = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }

        protected void unbind(T target) {
            target.toolbar = null;
            target.ticketCategoriesProgress = null;
            target.connectionErrorViewGroup = null;
            // Removing the listener drops the anonymous listener's reference to the activity held
            // by the button.
            this.tryAgainButton.setOnClickListener(null);
        }
    }
}
