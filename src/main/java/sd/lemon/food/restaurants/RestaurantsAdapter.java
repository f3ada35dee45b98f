/*
 * Feeds a RecyclerView with restaurant rows and a loading row, where a null entry in the list
 * stands for the loading row. getItemViewType maps null to the progress type and anything else to
 * the restaurant type. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * a restaurant row from its Restaurant: stars, name, branch, distance, a placeholder logo then the
 * remote image, open status and one delivery offer line. The caller's list is stored by reference
 * and changed in place, and each change is followed by the matching notify call.
 */
package sd.lemon.food.restaurants;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.squareup.picasso.Picasso;

import app.lemon.R;
import sd.lemon.food.domain.restaurant.model.Restaurant;
import sd.lemon.food.domain.restaurant.model.Status;

import services.ServiceType;

public class RestaurantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must differ from restaurantViewType, because onCreateViewHolder treats every other type as a
     * loading row.
     */
    private final int progressViewType = 0;
    private final int restaurantViewType = 1;
    private Context context;
    /**
     * Must not be null, because onBindViewHolder calls equals on it to pick the placeholder logo.
     */
    private ServiceType restaurantType;

    private List<Restaurant> restaurants;

    private OnRestaurantClickListener clickListener;

    /**
     * The context supplies strings and colors and drives Picasso for the adapter's whole lifetime.
     */
    public RestaurantsAdapter(Context context, ArrayList<Restaurant> restaurants, ServiceType restaurantType, OnRestaurantClickListener clickListener) {
        this.context = context;
        this.restaurants = restaurants;
        this.restaurantType = restaurantType;
        this.clickListener = clickListener;
    }

    /**
     * Passing null appends a loading row. Only the new last position is notified.
     */
    public void addRestaurant(Restaurant restaurant) {
        restaurants.add(restaurant);
        notifyItemInserted(restaurants.size() - 1);
    }

    /**
     * Assumes the last entry is the loading row and drops it before appending. Example: with [A,
     * B, null] and new [C, D], position 2 is removed and notified, then C and D are inserted at 2
     * and notified as a range of two. On an empty list the position is -1, and remove throws
     * IndexOutOfBoundsException.
     */
    public void appendRestaurants(List<Restaurant> newRestaurants) {
        // remove loading item
        int position = restaurants.size() - 1;
        restaurants.remove(position);
        notifyItemRemoved(position);
        // append restaurant
        position = restaurants.size();
        restaurants.addAll(position, newRestaurants);
        notifyItemRangeInserted(position, newRestaurants.size());
    }

    @Override
    public int getItemCount() {
        return restaurants.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries become the progress type, so loading rows need no separate flag.
        return (restaurants.get(position) != null) ? restaurantViewType : progressViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder restaurantViewHolder = (ViewHolder) holder;
            final Restaurant restaurant = restaurants.get(position);
            restaurantViewHolder.bindClickListener(restaurant, clickListener);
            // Holders are recycled, so status, offer icon and offer text are reset first. Without
            // this reset, a row whose branches below set nothing would keep the previous
            // restaurant's values.
            restaurantViewHolder.statusTextView.setVisibility(View.GONE);
            restaurantViewHolder.offersIndicatorImageView.setVisibility(View.GONE);
            restaurantViewHolder.offerMessageTextView.setVisibility(View.GONE);
            restaurantViewHolder.offerMessageTextView.setText("");

            if (restaurant.getRating() != null) {
                // Rounds to whole stars, so 3.5 becomes 4 and 3.49 becomes 3. A missing rating
                // shows zero stars.
                restaurantViewHolder.ratingBar.setRating((int) Math.round(restaurant.getRating().doubleValue()));
            } else {
                restaurantViewHolder.ratingBar.setRating(0);
            }

            restaurantViewHolder.restaurantNameTextView.setText(restaurant.getName());

            // The icon shows when either offer flag is true, and a null flag counts as false.
            if ((restaurant.getHasSomeItemsOffer() != null && restaurant.getHasSomeItemsOffer())
                    || (restaurant.getHasAllItemsOffer() != null && restaurant.getHasAllItemsOffer())) {
                restaurantViewHolder.offersIndicatorImageView.setVisibility(View.VISIBLE);
            } else {
                restaurantViewHolder.offersIndicatorImageView.setVisibility(View.GONE);
            }

            Boolean deliveryOptionNow = restaurant.getDeliveryOptionNow();
            Boolean deliveryOptionLater = restaurant.getDeliveryOptionLater();

            // Shows only when the now option is false and the later option is true. A null in
            // either one hides the view.
            if (deliveryOptionNow != null && deliveryOptionLater != null
                    && deliveryOptionNow.equals(false)
                    && deliveryOptionLater.equals(true)) {
                restaurantViewHolder.restaurantCategoryTextView.setVisibility(View.VISIBLE);
            } else {
                restaurantViewHolder.restaurantCategoryTextView.setVisibility(View.GONE);
            }

            restaurantViewHolder.restaurantBranchTextView.setText("");
            String branchName = restaurant.getBranchName();
            // A null, empty or spaces-only branch name hides the view instead of leaving a blank
            // line.
            if (branchName == null || branchName.trim().isEmpty()) {
                restaurantViewHolder.restaurantBranchTextView.setVisibility(View.GONE);
            } else {
                restaurantViewHolder.restaurantBranchTextView.setText(branchName);
                restaurantViewHolder.restaurantBranchTextView.setVisibility(View.VISIBLE);
            }

            // Locale.US formats the distance with US number separators whatever the device
            // language.
            restaurantViewHolder.distanceTextView.setText(String.format(Locale.US, context.getString(R.string.distance_km), restaurant.getDistance()));

            // The placeholder is set first: FOOD gets the restaurant icon, SUPERMARKET and
            // LEMON_CHEF get the mart icon, and any other type gets the generic item icon. Picasso
            // then replaces it when a URL is present.
            if (restaurantType.equals(ServiceType.FOOD)) {
                restaurantViewHolder.logoImageView.setImageResource(R.drawable.ic_empty_restaurant);
            } else if (restaurantType.equals(ServiceType.SUPERMARKET) || restaurantType.equals(ServiceType.LEMON_CHEF)) {
                restaurantViewHolder.logoImageView.setImageResource(R.drawable.ic_empty_mart);
            } else {
                restaurantViewHolder.logoImageView.setImageResource(R.drawable.ic_empty_item);
            }

            if (!TextUtils.isEmpty(restaurant.getImageUrl())) {
                Picasso.with(context).load(restaurant.getImageUrl())
                        .into(restaurantViewHolder.logoImageView);
            } else {
                // With no URL, any load still pending on this recycled ImageView is cancelled, so
                // an earlier row's image cannot land over the placeholder.
                Picasso.with(context).cancelRequest(restaurantViewHolder.logoImageView);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Transition names exist only from Lollipop on. Each logo is named after its
                // restaurant id.
                restaurantViewHolder.logoImageView.setTransitionName(String.valueOf(restaurant.getRestaurantId()));
            }

            // A null status, or any value other than these three, leaves the status view hidden
            // from the reset above.
            if (restaurant.getStatus() != null) {
                Status.StatusType status = restaurant.getStatus().getStatus();
                if (status == Status.StatusType.OPEN) {
                    restaurantViewHolder.statusTextView.setVisibility(View.VISIBLE);
                    restaurantViewHolder.statusTextView.setText(R.string.opened);
                    restaurantViewHolder.statusTextView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.opened_status));
                } else if (status == Status.StatusType.CLOSED) {
                    restaurantViewHolder.statusTextView.setVisibility(View.VISIBLE);
                    restaurantViewHolder.statusTextView.setText(R.string.closed);
                    restaurantViewHolder.statusTextView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.closed_status));
                } else if (status == Status.StatusType.BUSY) {
                    restaurantViewHolder.statusTextView.setVisibility(View.VISIBLE);
                    restaurantViewHolder.statusTextView.setText(R.string.busy);
                    restaurantViewHolder.statusTextView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.busy_status));
                }
            }

            StringBuilder offerMsg;

            // Only one offer kind is shown, in this order: fixed delivery price, then discount
            // amount, then discount percentage. The amount is shown as its int value, so 12.75
            // appears as 12. A minimum order price is appended only when it is present and
            // non-zero.
            if (restaurant.getDeliveryFixedPrice() != null) {
                restaurantViewHolder.offerMessageTextView.setVisibility(View.VISIBLE);
                offerMsg = new StringBuilder(String.format(Locale.US, context.getString(R.string.delivery_fixed_price),
                        ("" + restaurant.getDeliveryFixedPrice().intValue())));
                if (restaurant.getDeliveryDiscountMinOrderItemsPrice() != null
                        && restaurant.getDeliveryDiscountMinOrderItemsPrice().doubleValue() != 0) {
                    offerMsg.append(" ");
                    offerMsg.append(String.format(Locale.US, context.getString(R.string.discount_min_order_items_price),
                            (restaurant.getDeliveryDiscountMinOrderItemsPrice())));
                }
            } else if (restaurant.getDeliveryDiscountAmount() != null) {
                restaurantViewHolder.offerMessageTextView.setVisibility(View.VISIBLE);
                offerMsg = new StringBuilder(String.format(Locale.US, context.getString(R.string.delivery_discount_amount),
                        ("" + restaurant.getDeliveryDiscountAmount().intValue())));
                if (restaurant.getDeliveryDiscountMinOrderItemsPrice() != null
                        && restaurant.getDeliveryDiscountMinOrderItemsPrice().doubleValue() != 0) {
                    offerMsg.append(" ");
                    offerMsg.append(String.format(Locale.US, context.getString(R.string.discount_min_order_items_price),
                            (restaurant.getDeliveryDiscountMinOrderItemsPrice())));
                }
            } else if (restaurant.getDeliveryDiscountPercentage() != null) {
                restaurantViewHolder.offerMessageTextView.setVisibility(View.VISIBLE);
                offerMsg = new StringBuilder(String.format(Locale.US, context.getString(R.string.delivery_discount_percentage),
                        ("" + restaurant.getDeliveryDiscountPercentage().intValue())));
                if (restaurant.getDeliveryDiscountMinOrderItemsPrice() != null
                        && restaurant.getDeliveryDiscountMinOrderItemsPrice().doubleValue() != 0) {
                    offerMsg.append(" ");
                    offerMsg.append(String.format(Locale.US, context.getString(R.string.discount_min_order_items_price),
                            (restaurant.getDeliveryDiscountMinOrderItemsPrice())));
                }
            } else {
                // With no offer of any kind, the offer view stays hidden and empty from the reset,
                // so the final setText is skipped.
                return;
            }

            restaurantViewHolder.offerMessageTextView.setText(offerMsg.toString());

        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // Binding a loading row only keeps its spinner indeterminate.
            progressViewHolder.progressView.setIndeterminate(true);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any view type other than the restaurant type yields a loading row.
        if (viewType == restaurantViewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_restaurant, parent, false);
            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    /**
     * Replaces every entry, notifying removal of the old range before insertion of the new one.
     * Example: 5 old and 3 new entries give remove(0, 5) then insert(0, 3). Null entries in the
     * new list become loading rows.
     */
    public void update(List<Restaurant> newRestaurants) {
        int size = restaurants.size();
        this.restaurants.clear();
        notifyItemRangeRemoved(0, size);
        for (int i = 0; i < newRestaurants.size(); i++) {
            restaurants.add(newRestaurants.get(i));
        }
        notifyItemRangeInserted(0, newRestaurants.size());
    }

    /**
     * Receives the clicked row view and the Restaurant it shows.
     */
    public interface OnRestaurantClickListener {
        void onRestaurantClick(View view, Restaurant store);
    }

    /**
     * Row holder for one restaurant. Its fields are filled by the view binder when the constructor
     * calls ButterKnife.bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.parentView)
        ViewGroup parentView;

        @BindView(R.id.logoImageView)
        ImageView logoImageView;

        @BindView(R.id.restaurantNameTextView)
        TextView restaurantNameTextView;

        @BindView(R.id.restaurantBranchTextView)
        TextView restaurantBranchTextView;

        @BindView(R.id.restaurantCategoryTextView)
        TextView restaurantCategoryTextView;

        @BindView(R.id.statusTextView)
        TextView statusTextView;

        @BindView(R.id.distanceTextView)
        TextView distanceTextView;

        @BindView(R.id.ratingBar)
        ProperRatingBar ratingBar;

        @BindView(R.id.offersIndicatorImageView)
        ImageView offersIndicatorImageView;

        @BindView(R.id.offerMessageTextView)
        TextView offerMessageTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called on every bind, replacing the previous listener, so a recycled row reports the
         * restaurant it now shows.
         */
        public void bindClickListener(final Restaurant restaurant, final OnRestaurantClickListener listener) {
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRestaurantClick(view, restaurant);
                }
            });
        }

    }

    /**
     * Holder for the loading row, holding only the spinner.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progressView)
        CircularProgressView progressView;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
