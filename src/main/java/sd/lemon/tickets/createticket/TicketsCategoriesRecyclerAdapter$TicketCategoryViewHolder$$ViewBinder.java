/*
 * Binds the views of a category row for TicketCategoryViewHolder. The name label and the two
 * direction arrows are looked up by id inside the row view and assigned to the holder's fields,
 * and the returned unbinder nulls them again. The holder's constructor runs this binding, so the
 * fields are set before onBindViewHolder uses them.
 */
package sd.lemon.tickets.createticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.lemon.R;

public class TicketsCategoriesRecyclerAdapter$TicketCategoryViewHolder$$ViewBinder<T extends sd.lemon.tickets.createticket.TicketsCategoriesRecyclerAdapter.TicketCategoryViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ticketCategoryNameTextView, "field 'ticketCategoryNameTextView'");
    target.ticketCategoryNameTextView = finder.castView(view, R.id.ticketCategoryNameTextView, "field 'ticketCategoryNameTextView'");
    // Both arrow views must exist in the row layout, since each lookup is required even though
    // only one arrow is shown.
    view = finder.findRequiredView(source, R.id.next_page_indicator_imageView_ar, "field 'nextPageIndicatorAr'");
    target.nextPageIndicatorAr = finder.castView(view, R.id.next_page_indicator_imageView_ar, "field 'nextPageIndicatorAr'");
    view = finder.findRequiredView(source, R.id.next_page_indicator_imageView_en, "field 'nextPageIndicatorEn'");
    target.nextPageIndicatorEn = finder.castView(view, R.id.next_page_indicator_imageView_en, "field 'nextPageIndicatorEn'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends sd.lemon.tickets.createticket.TicketsCategoriesRecyclerAdapter.TicketCategoryViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only clears fields; this row has no listeners to detach.
     */
    protected void unbind(T target) {
      target.ticketCategoryNameTextView = null;
      target.nextPageIndicatorAr = null;
      target.nextPageIndicatorEn = null;
    }
  }
}
