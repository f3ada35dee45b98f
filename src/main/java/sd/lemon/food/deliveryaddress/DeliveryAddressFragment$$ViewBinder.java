/*
 * Connects DeliveryAddressFragment's fields and click handlers to the views of its layout. bind
 * looks up each view by id in source through the Finder, casts it to the field's type and stores
 * it on the target. Four of the views also get a debouncing click listener that forwards to a
 * target method, and they are recorded on a FragmentUnbinder that bind returns. That unbinder's
 * unbind nulls the target fields and removes those listeners, and it can run only once.
 */
package sd.lemon.food.deliveryaddress;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

/**
 * Bindings created by ButterKnife.
 */
public class DeliveryAddressFragment$$ViewBinder<T extends DeliveryAddressFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as soon as it
        // is found, ready for clearFields to detach its listener.
        FragmentUnbinder<T> unbinder = createUnbinder(target);

        // Reused for each view that needs both a field and a click listener, so one lookup serves
        // both the cast and the listener.
        View view;
        // findRequiredView fails when the id is missing from source, and its description string
        // names the field in that error; castView checks the view against the field's type in the
        // same way.
        target.mapViewGroup = (ViewGroup) finder.castView(finder.findRequiredView(source, R.id.mapViewGroup, "field 'mapViewGroup'"), R.id.mapViewGroup, "field 'mapViewGroup'");
        view = finder.findRequiredView(source, R.id.searchViewGroup, "field 'searchViewGroup' and method 'onSearchClicked'");
        target.searchViewGroup = (ViewGroup) finder.castView(view, R.id.searchViewGroup, "field 'searchViewGroup'");
        // Kept so clearFields can remove this listener after target.searchViewGroup has been
        // nulled.
        unbinder.searchView = view;
        // Clicks reach the target through DebouncingOnClickListener, so rapid repeated taps are
        // not each forwarded.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClicked();
            }
        });
        target.placeNameTextView = (TextView) finder.castView(finder.findRequiredView(source, R.id.placeNameTextView, "field 'placeNameTextView'"), R.id.placeNameTextView, "field 'placeNameTextView'");
        target.pendingOrdersViewGroup = (ViewGroup) finder.castView(finder.findRequiredView(source, R.id.pendingOrdersViewGroup, "field 'pendingOrdersViewGroup'"), R.id.pendingOrdersViewGroup, "field 'pendingOrdersViewGroup'");
        target.requestUsViewGroup = (ViewGroup) finder.castView(finder.findRequiredView(source, R.id.requestUsViewGroup, "field 'requestUsViewGroup'"), R.id.requestUsViewGroup, "field 'requestUsViewGroup'");
        target.proceedViewGroup = (ViewGroup) finder.castView(finder.findRequiredView(source, R.id.proceedViewGroup, "field 'proceedViewGroup'"), R.id.proceedViewGroup, "field 'proceedViewGroup'");
        view = finder.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'onContinueClicked'");
        target.continueButton = (Button) finder.castView(view, R.id.continueButton, "field 'continueButton'");
        unbinder.continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.notifyMeButton, "field 'notifyMeButton' and method 'onNotifyMeClicked'");
        target.notifyMeButton = (Button) finder.castView(view, R.id.notifyMeButton, "field 'notifyMeButton'");
        unbinder.notifyMeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotifyMeClicked();
            }
        });
        target.notifyMeProgress = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.notifyMeProgress, "field 'notifyMeProgress'"), R.id.notifyMeProgress, "field 'notifyMeProgress'");
        // The field name differs from its id: the sheet view is found under bottom_sheet.
        target.deliveryAddressSheetViewGroup = (ViewGroup) finder.castView(finder.findRequiredView(source, R.id.bottom_sheet, "field 'deliveryAddressSheetViewGroup'"), R.id.bottom_sheet, "field 'deliveryAddressSheetViewGroup'");
        target.progressBar = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        target.myLocationButton = (CardView) finder.castView(finder.findRequiredView(source, R.id.myLocationButton, "field 'myLocationButton'"), R.id.myLocationButton, "field 'myLocationButton'");
        // This view has no field on the target; it is looked up only for its click listener, which
        // is why only the unbinder holds it.
        view = finder.findRequiredView(source, R.id.displayOrdersTextView, "method 'onDisplayOrdersClicked'");
        unbinder.displayOrdersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDisplayOrdersClicked();
            }
        });
        return unbinder;
    }

    /**
     * Protected hook so a subclass binder can supply its own FragmentUnbinder; bind uses whatever
     * it returns.
     */
    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<>(target);
    }

    /**
     * Holds the target and the four clickable views until unbind. bind fills the view fields, so
     * clearFields must not run before bind has set all four.
     */
    protected static class FragmentUnbinder<T extends DeliveryAddressFragment> implements Unbinder {
        View searchView;
        View displayOrdersView;
        View notifyMeView;
        View continueView;

        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        /**
         * Reverses bind: nulls each bound field and sets each recorded view's click listener to
         * null, so the views stop calling into the target.
         */
        protected void clearFields(T target) {
            target.mapViewGroup = null;
            searchView.setOnClickListener(null);
            target.searchViewGroup = null;
            target.placeNameTextView = null;
            target.pendingOrdersViewGroup = null;
            target.requestUsViewGroup = null;
            target.proceedViewGroup = null;
            continueView.setOnClickListener(null);
            target.continueButton = null;
            notifyMeView.setOnClickListener(null);
            target.notifyMeButton = null;
            target.notifyMeProgress = null;
            target.deliveryAddressSheetViewGroup = null;
            target.progressBar = null;
            target.myLocationButton = null;
            displayOrdersView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // target is nulled after clearing, so a second unbind throws here instead of clearing
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }
    }
}
