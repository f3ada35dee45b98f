/*
 * Shows one menu item with its options, quantity and price, and passes every user action to an
 * injected presenter, which replies through the view methods. onCreate injects dependencies and
 * binds views, then starts the presenter from a full item in the intent or, failing that, from an
 * item id to load. The presenter fills the screen with showItem, showCheckboxOption and
 * showRadioOption. Each option becomes one group view tagged with its option id, and each value
 * becomes one row tagged with its value id; unselectValue finds rows through those tags. Adding to
 * cart starts at validateAndAddToCart. Dialogs cover missing selections, a closed or busy place,
 * and a cart conflict. On success the screen logs analytics, animates the toolbar and posts a cart
 * quantity event.
 */
package sd.lemon.food.itemoptions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;

import analytics.LemonAnalytics;

import app.lemon.R;
import sd.lemon.commons.CartToolbarActivity;
import sd.lemon.food.domain.restaurant.model.Item;
import sd.lemon.food.domain.restaurant.model.Option;
import sd.lemon.food.domain.restaurant.model.Restaurant;
import sd.lemon.food.domain.restaurant.model.Status;
import sd.lemon.food.domain.restaurant.model.Value;

import cart.CartItem;
import cart.CartQuantity;

import di.itemoptions.DaggerItemOptionsComponent;
import di.itemoptions.ItemOptionsModule;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import com.squareup.picasso.Picasso;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import org.greenrobot.eventbus.EventBus;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import services.ServiceType;

import app.config2.Session;

public class ItemOptionsActivity extends CartToolbarActivity implements ItemOptionsView {

    /**
     * Set by initDaggerComponent, which onCreate runs before anything calls the presenter.
     */
    @Inject
    ItemOptionsPresenter presenter;



    /**
     * These fields are filled by ButterKnife.bind in onCreate after setContentView and are null
     * before that point.
     */
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.optionsContentView)
    ViewGroup optionsContentView;

    @BindView(R.id.itemTextView)
    TextView itemTextView;
    @BindView(R.id.priceTextView)
    TextView priceTextView;
    @BindView(R.id.discountPercentageTextView)
    TextView discountPercentageTextView;
    @BindView(R.id.priceAfterDiscountTextView)
    TextView priceAfterDiscountTextView;
    @BindView(R.id.descTextView)
    TextView descTextView;
    @BindView(R.id.countTextView)
    TextView countTextView;
    @BindView(R.id.itemLogoImageView)
    ImageView itemLogoImageView;
    @BindView(R.id.increaseButton)
    AppCompatImageView increaseButton;
    @BindView(R.id.addToCartButton)
    Button addToCartButton;
    @BindView(R.id.shimmerViewGroup)
    View shimmerViewGroup;
    @BindView(R.id.termsTextView)
    TextView termsTextView;
    @BindView(R.id.backButton)
    ImageView backButton;



    /**
     * Supplies the service type for analytics and the closed message, and the region flag that
     * turns on the tutorial.
     */
    @Inject
    Session restaurantSession;



    /**
     * On API 21 and later, grows a circle from radius 0 to the larger of the view's width and
     * height over 500 ms. For example, a 1080×168 view ends at radius 1080. Older versions show an
     * added-to-cart snackbar instead.
     */
    private void revealView(View targetView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The centre is the midpoint of the view's left/right and top/bottom edges. For
            // example, left 0 and right 1080 give cx 540.
            int cx = (targetView.getLeft() + targetView.getRight()) / 2;
            int cy = (targetView.getTop() + targetView.getBottom()) / 2;
            int finalRadius = Math.max(targetView.getWidth(), targetView.getHeight());

            Animator animator =
                    ViewAnimationUtils.createCircularReveal(targetView, cx, cy, 0, finalRadius);

            // The view must be visible before the animator starts, or the reveal would not be
            // seen.
            targetView.setVisibility(View.VISIBLE);
            animator.setDuration(500);
            animator.setInterpolator(new AccelerateInterpolator());
            // The primary colour is painted before the animation starts so the growing circle is
            // visible. The end listener then sets the background back to transparent.
            targetView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    targetView.setBackgroundColor(ContextCompat.getColor(ItemOptionsActivity.this, android.R.color.transparent));
                }
            });
            animator.start();
        } else {

            // The dismiss action's handler is empty, so tapping it only closes the snackbar.
            Snackbar.make(rootView, R.string.cart_item_added_successfully, Snackbar.LENGTH_SHORT)
                    .setAction(R.string.dismiss, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();

        }


    }

    /**
     * onCreate uses this extra only when the three full-item extras are not all present. In that
     * case it asks the presenter to load the item by id.
     */
    public static Intent createIntentWithItemId(Context from, String itemId) {
        Intent i = new Intent(from, ItemOptionsActivity.class);
        i.putExtra("EXTRA_ITEM_ID", itemId);
        return i;
    }

    /**
     * onCreate needs all three extras together before it calls setupItem. It reads each one back
     * with getSerializableExtra and casts it to its type.
     */
    public static Intent createIntent(Context from, Item item, Status restaurantStatus, Restaurant restaurant) {
        Intent i = new Intent(from, ItemOptionsActivity.class);
        i.putExtra("EXTRA_ITEM", item);
        i.putExtra("EXTRA_RESTAURANT_STATUS", restaurantStatus);
        i.putExtra("EXTRA_RESTAURANT", restaurant);
        return i;
    }

    private MaterialDialog loadingDialog;

    /**
     * Builds an indeterminate progress dialog that cannot be cancelled and stores it in
     * loadingDialog.
     */
    private void showLoadingDialog() {
        loadingDialog = new MaterialDialog.Builder(this).progress(true, 0).content(R.string.please_wait).cancelable(false).build();
    }

    /**
     * Static so it can be passed as a method reference to onPositive in onTermsLabelClicked. Its
     * parameters match SingleButtonCallback.
     */
    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    /**
     * Used by showErrorMessage. Closing the dialog also ends this activity.
     */
    private void dismissAndFinish(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        finish();
    }

    /**
     * The module receives this activity. inject fills presenter and restaurantSession, so this
     * must run before either field is used.
     */
    private void initDaggerComponent() {
        DaggerItemOptionsComponent
                .builder()
                .appComponent(getAppComponent())
                .itemOptionsModule(new ItemOptionsModule(this))
                .build()
                .inject(this);
    }

    /**
     * Turns off the action bar's home and up display. The bound backButton calls onBackPressed
     * instead.
     */
    private void initToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void updatePrice(BigDecimal price, BigDecimal finalPrice) {
        // Only finalPrice reaches the label. It is formatted by priceFormat into the add_to_cart
        // string; for example, 12500 becomes "12,500".
        addToCartButton.setText(String.format(getString(R.string.add_to_cart), priceFormat.format(finalPrice)));
    }

    /**
     * Collapses the app bar without animation and hides the image. It then removes the collapsing
     * toolbar's scroll flags and shrinks the app bar to the toolbar height, so the screen no
     * longer expands around an image.
     */
    @Override
    public void showNoImage() {
        appBarLayout.setActivated(false);
        appBarLayout.setExpanded(false, false);
        itemLogoImageView.setVisibility(View.GONE);

        AppBarLayout.LayoutParams campos = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();

        // Zero clears every scroll flag, so the collapsing toolbar stops reacting to scrolling.
        campos.setScrollFlags(0);

        collapsingToolbar.setLayoutParams(campos);

        collapsingToolbar.setActivated(false);

        CoordinatorLayout.LayoutParams lalyoutparams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        // Changing the params object does nothing on its own; requestLayout below makes the new
        // height take effect.
        lalyoutparams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height);

        appBarLayout.requestLayout();

    }

    @Override
    public void showCheckboxOption(Option option) {

        View optionView = LayoutInflater.from(this).inflate(R.layout
                .view_checkbox_option, optionsContentView, false);
        ViewGroup checkboxGroup = optionView.findViewById(R.id.checkboxGroup);
        TextView groupNameTextView = optionView.findViewById(R.id.groupNameTextView);
        TextView groupDescTextView = optionView.findViewById(R.id.groupDescTextView);
        groupNameTextView.setText(option.getName());
        Integer min = option.getMin();
        Integer max = option.getMax();

        if (min.equals(0) && max.equals(0)) {
            groupDescTextView.setVisibility(View.GONE);
        } else {
            if (min.equals(0)) {
                groupDescTextView.setText(String.format(Locale.US, getString(R.string.max_selection), max));
            } else if (max.equals(0)) {
                groupDescTextView.setText(String.format(Locale.US, getString(R.string.min_selection), min));
            } else {
                groupDescTextView.setText(String.format(Locale.US, getString(R.string.min_max_selection), min, max));
            }
        }

        List<Value> values = option.getValues();
        for (final Value value : values) {
            View choiceView = LayoutInflater.from(this).inflate(R.layout
                    .item_checkbox_choice, checkboxGroup, false);
            CheckBox checkBox = choiceView.findViewById(R.id.checkBox);
            TextView nameTextView = choiceView.findViewById(R.id.nameTextView);
            TextView priceTextView = choiceView.findViewById(R.id.priceTextView);
            TextView priceBeforeDiscountTextView = choiceView.findViewById(R.id.priceBeforeDiscountTextView);
            View divider = choiceView.findViewById(R.id.divider);
            // Strike-through is set on every row but is visible only when the discount branch
            // below makes that text appear.
            priceBeforeDiscountTextView.setPaintFlags(priceBeforeDiscountTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            nameTextView.setText(value.getName());
            BigDecimal price = value.getPrice();

            BigDecimal priceAfterDiscount = value.getPriceAfterDiscount();
            // The discount layout needs a non-null discounted price that differs from the price,
            // and a non-zero integer part. For example, price 2000 with 1500 after discount shows
            // a struck "2,000" and "+ 1,500". intValue truncates, so a price of 0.5 counts as zero
            // and the price text is hidden.
            if (priceAfterDiscount != null && priceAfterDiscount.compareTo(price) != 0 && price.intValue() != 0) {
                priceBeforeDiscountTextView.setVisibility(View.VISIBLE);
                priceBeforeDiscountTextView.setText(String.valueOf(priceFormat.format(price)));
                priceTextView.setText("+ " + String.format(getString(R.string.price_sdg), priceFormat.format(value.getPriceAfterDiscount())));
            } else if (price.intValue() == 0) {
                priceTextView.setVisibility(View.GONE);
            } else {
                priceTextView.setVisibility(View.VISIBLE);
                priceTextView.setText("+ " + String.format(getString(R.string.price_sdg), priceFormat.format(value.getPrice())));
            }
            // A null checked flag is treated as unchecked. getOptionValue must not return null.
            checkBox.setChecked(value.getOptionValue().getChecked() != null && value.getOptionValue().getChecked());
            // The value id stored as the tag is read back by the listener and passed to the
            // presenter.
            checkBox.setTag(value.getValueId());
            // The listener is attached after setChecked, so restoring the initial state does not
            // notify the presenter.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenter.onCheckboxChanged(option, (String) buttonView.getTag(), value, isChecked);
                }
            });

            // Only the row at the last index hides its divider, so no line is drawn below the
            // final choice.
            if (values.indexOf(value) == values.size() - 1) {
                divider.setVisibility(View.GONE);

            }


            checkboxGroup.addView(choiceView);
        }

        // unselectValue uses the option-id tag to find this group among optionsContentView's
        // children.
        optionView.setTag(option.getOptionId());
        optionsContentView.addView(optionView);


    }


    @Override
    public void showRadioOption(Option option) {
        View optionView = LayoutInflater.from(this).inflate(R.layout
                .view_radio_option, optionsContentView, false);

        ViewGroup radioGroup = optionView.findViewById(R.id.radioGroupView);

        TextView groupnameTextView = optionView.findViewById(R.id.groupNameTextView);

        groupnameTextView.setText(option.getName());

        List<Value> values = option.getValues();

        for (final Value value : values) {

            View choiceView = LayoutInflater.from(this).inflate(R.layout.item_radiobutton_choice, radioGroup, false);

            RadioButton radioButton = choiceView.findViewById(R.id.radioButton);
            TextView nameTextView = choiceView.findViewById(R.id.nameTextView);
            TextView priceTextView = choiceView.findViewById(R.id.priceTextView);
            TextView priceBeforeDiscountTextView = choiceView.findViewById(R.id.priceBeforeDiscountTextView);
            View divider = choiceView.findViewById(R.id.divider);
            priceBeforeDiscountTextView.setPaintFlags(priceBeforeDiscountTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            nameTextView.setText(value.getName());
            BigDecimal price = value.getPrice();

            BigDecimal priceAfterDiscount = value.getPriceAfterDiscount();
            if (priceAfterDiscount != null && priceAfterDiscount.compareTo(price) != 0 && price.intValue() != 0) {
                priceBeforeDiscountTextView.setVisibility(View.VISIBLE);
                priceBeforeDiscountTextView.setText(String.valueOf(priceFormat.format(price)));
                priceTextView.setText("+ " + String.format(Locale.US, getString(R.string.price_sdg), priceFormat.format(value.getPriceAfterDiscount())));
            } else if (price.intValue() == 0) {
                priceTextView.setVisibility(View.GONE);
            } else {
                priceTextView.setVisibility(View.VISIBLE);
                priceTextView.setText("+ " + String.format(Locale.US, getString(R.string.price_sdg), priceFormat.format(value.getPrice())));
            }

            // The stored checked state is applied before the listener is attached, so the
            // presenter is not told about restored selections.
            radioButton.setChecked(value.getOptionValue().getChecked() != null && value.getOptionValue().getChecked());
            radioButton.setTag(value.getValueId());
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only selections are forwarded. The uncheck event that unselectValue causes
                    // is ignored here, which keeps it from looping back to the presenter.
                    if (isChecked) {
                        presenter.onRadioSelected(option, (String) buttonView.getTag(), value);
                    }
                }
            });


            if (values.indexOf(value) == values.size() - 1) {
                divider.setVisibility(View.GONE);

            }

            radioGroup.addView(choiceView);

        }
        optionView.setTag(option.getOptionId());
        optionsContentView.addView(optionView);
    }

    @Override
    public void showUnavailable() {
        new MaterialDialog.Builder(this)
                .title(R.string.item_from_different_restaurant)
                .content(R.string.item_from_different_restaurant_msg)
                .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        presenter.clearCart();
                        presenter.validateAndAddToCart();
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }


    @Override
    public void showAddedToCart(CartItem cartItem, Restaurant restaurant) {
        ServiceType serviceType = restaurantSession.getServiceType();


        if (serviceType != null) {
            switch (serviceType) {
                case FOOD:
                    LemonAnalytics.FoodEvents.addToCart(cartItem,restaurant);
                    break;
                case SUPERMARKET:
                    LemonAnalytics.MartEvents.addToCart(cartItem,restaurant);
                    break;
                case LEMON_CHEF:
                    LemonAnalytics.ChefEvents.addToCart(cartItem,restaurant);
                    break;
            }
        }

        revealView(mToolbar);
        // The CartQuantity event is posted on the default EventBus so subscribers can refresh cart
        // counts.
        EventBus.getDefault().post(new CartQuantity());
    }

    @Override
    public void showLoading() {
        shimmerViewGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRequiredOptionErrors(List<ItemOptionsPresenter.OptionCheck> optionChecks) {
        List<String> validationErrors = new ArrayList<>();

        for (ItemOptionsPresenter.OptionCheck optionCheck : optionChecks) {
            String error;
            if (optionCheck.checked) {
                error = optionCheck.name + ": " + getString(R.string.please_select_one_value);
            } else {
                String range;
                if (optionCheck.min.equals(0) && optionCheck.max.equals(0)) {
                    range = "";
                } else {
                    if (optionCheck.min.equals(0)) {
                        range = String.format(Locale.US, getString(R.string.max_selection), optionCheck.max);
                    } else if (optionCheck.max.equals(0)) {
                        range = String.format(Locale.US, getString(R.string.min_selection), optionCheck.min);
                    } else {
                        range = String.format(Locale.US, getString(R.string.min_max_selection), optionCheck.min, optionCheck.max);
                    }
                }
                error = optionCheck.name + ": " + range;
            }

            validationErrors.add(error);
        }
        new MaterialDialog.Builder(this)
                .title(R.string.invalid_selected_option_values)
                .items(validationErrors)
                .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    @Override
    public void showBusyMessage() {

        new MaterialDialog.Builder(this)
                .title(R.string.restaurant_is_busy)
                .content(R.string.restaurant_is_busy_message)
                .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                .positiveText(R.string.continue_)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        presenter.addToCart();
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void hideContent() {
        // Hides the whole screen, including the toolbar, until showContent makes it visible again.
        rootView.setVisibility(View.GONE);

    }

    @Override
    public void hideLoading() {
        shimmerViewGroup.setVisibility(View.GONE);
    }

    /**
     * Groups thousands with no fraction digits, always using US symbols. For example, 12345.6
     * formats as "12,346". The field is set at construction, before any view method can use it.
     */
    DecimalFormat priceFormat = new DecimalFormat("#,###", new DecimalFormatSymbols(Locale.US));

    @Override
    public void showItem(Item item) {


        itemTextView.setText(item.getName());
        // The discount layout is used when a discounted price exists and differs from the price.
        // The struck original price and the percentage badge are shown only in this case.
        if (item.getPriceAfterDiscount() != null && item.getPriceAfterDiscount().compareTo(item.getPrice()) != 0) {
            priceAfterDiscountTextView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            priceAfterDiscountTextView.setText(String.format(getString(R.string.price_sdg), priceFormat.format(item.getPriceAfterDiscount())));
            priceTextView.setText(String.format("%s", priceFormat.format(item.getPrice())));
            priceTextView.setVisibility(View.VISIBLE);
            priceTextView.setPaintFlags(priceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discountPercentageTextView.setVisibility(View.VISIBLE);
            // Computes (price − discounted) / price × 100 at DECIMAL128 precision. For example,
            // 2000 and 1500 give 0.25 × 100 = 25.00. The price must be non-zero here.
            BigDecimal discountPercentage = item.getPrice().subtract(item.getPriceAfterDiscount()).divide(item.getPrice(), MathContext.DECIMAL128).multiply(BigDecimal.valueOf(100));

            discountPercentageTextView.setText(String.format(Locale.US, getString(R.string.discount_percentage), discountPercentage));

        } else {
            priceTextView.setVisibility(View.GONE);
            discountPercentageTextView.setVisibility(View.GONE);
            priceAfterDiscountTextView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            priceAfterDiscountTextView.setText(String.format(getString(R.string.price_sdg), priceFormat.format(item.getPrice())));
        }
        descTextView.setText(item.getDescriptions());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The item id becomes the image's transition name, which openImageZoom uses for the
            // shared-element animation.
            itemLogoImageView.setTransitionName(item.getItemId());
        }

        // The terms label appears only for items that carry an offer id.
        if (item.getOfferId() != null) {
            termsTextView.setVisibility(View.VISIBLE);
        } else {
            termsTextView.setVisibility(View.GONE);
        }
        // The image loads only when its URL is non-empty. A load failure shows the splash logo
        // instead.
        if (!TextUtils.isEmpty(item.getImage())) {
            Picasso.with(this)
                    .load(item.getImage())
                    .error(R.drawable.ic_logo_splash)
                    .into(itemLogoImageView);
        }

        // getRegion must not return null. When the tutorial is enabled, it starts after 700 ms.
        // Each step's showOnce key limits that step to a single showing.
        if (restaurantSession.getRegion().getEnableFoodTutorial()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FancyShowCaseQueue fancyShowCase = new FancyShowCaseQueue();
                    fancyShowCase.add(new FancyShowCaseView.Builder(ItemOptionsActivity.this)
                            .focusOn(findViewById(R.id.controlOptionsViewGroup))
                            .title(getString(R.string.tutotrial_item_count))
                            .focusShape(FocusShape.ROUNDED_RECTANGLE)
                            .roundRectRadius(20)
                            .showOnce("control_item_count")
                            .build());

                    // The go-to-cart step is added only once a menu exists.
                    if (getMenu()!=null){

                        fancyShowCase.add(new FancyShowCaseView.Builder(ItemOptionsActivity.this)
                                .focusOn(findViewById(getMenu().findItem(R.id.action_cart).getItemId()))
                                .title(getString(R.string.tutotrial_go_to_cart))
                                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                                .roundRectRadius(20)
                                .showOnce("go_to_cart")
                                .build());
                    }


                    fancyShowCase.show();
                }
            },700);
        }
    }

    @Override
    public void unselectValue(String optionId, String valueId) {
        for (int i = 0; i < optionsContentView.getChildCount(); i++) {
            ViewGroup radioOptionView = (ViewGroup) optionsContentView.getChildAt(i);
            if (radioOptionView.getTag().equals(optionId)) {
                ViewGroup radioGroup = radioOptionView.findViewById(R.id.radioGroupView);
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    ViewGroup choiceView = (ViewGroup) radioGroup.getChildAt(j);
                    RadioButton radioButton = choiceView.findViewById(R.id.radioButton);
                    if (radioButton.getTag().equals(valueId)) {
                        radioButton.setChecked(false);
                    }
                }
                break;
            }

        }
    }

    @Override
    public void showQuantity(Integer quantity) {
        countTextView.setText(String.valueOf(quantity));
        YoYo.with(Techniques.BounceInUp)
                .duration(400)
                .playOn(countTextView);
    }

    @OnClick(R.id.addToCartButton)
    public void onAddToCartClicked() {
        presenter.validateAndAddToCart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDaggerComponent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Lets the window draw the system bar backgrounds and removes translucent status.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_item_options);
        ButterKnife.bind(this);

        showLoadingDialog();

        Intent intent = getIntent();
        if (intent.hasExtra("EXTRA_ITEM")
                && intent.hasExtra("EXTRA_RESTAURANT_STATUS")
                && intent.hasExtra("EXTRA_RESTAURANT")) {
            Item item = (Item) getIntent().getSerializableExtra("EXTRA_ITEM");
            Status status = (Status) getIntent().getSerializableExtra("EXTRA_RESTAURANT_STATUS");
            Restaurant restaurant = (Restaurant) getIntent().getSerializableExtra("EXTRA_RESTAURANT");
            presenter.setupItem(item, status, restaurant);

        } else if (intent.hasExtra("EXTRA_ITEM_ID")) {

            String itemId = intent.getStringExtra("EXTRA_ITEM_ID");
            presenter.loadItem(itemId);

        }


        collapsingToolbar.setBackgroundResource(R.color.bg_window);

        initToolbar();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy to stop the presenter's work when the screen goes away.
        presenter.unsubscribe();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Replaces the cart item's action view with the badge layout. The count is then filled by
        // calling the event handler directly, without waiting for a posted event.
        MenuItemCompat.setActionView(menu.findItem(R.id.action_cart), R.layout.view_cart_badge_white);
        onCartItemCountEvent(new CartQuantity());
        return true;
    }


    @OnClick(R.id.decreaseButton)
    public void onDecreaseClicked() {
        presenter.decreaseQuantity();
    }

    @OnClick(R.id.itemLogoImageView)
    public void onImageClicked() {
        presenter.onImageClicked();
    }

    @OnClick(R.id.increaseButton)
    public void onInscreaseClicked() {
        presenter.increaseQuantity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The home button is hidden by initToolbar, but if it is selected it still acts as back.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.termsTextView)
    public void onTermsLabelClicked() {
        String terms_conditions_content = getString(R.string.terms_conditions_content);
        new MaterialDialog.Builder(this)
                .content(terms_conditions_content + "")
                .positiveText(R.string.ok)
                .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                .onPositive(ItemOptionsActivity::dismissDialog)
                .show();
    }

    @Override
    public void showClosedMessage() {
        final int messageRes;
        final int titleRes;
        // FOOD uses the restaurant title and message, and any other type uses the store wording. A
        // null type gets the place title with the restaurant message.
        ServiceType serviceType = restaurantSession.getServiceType();
        if (serviceType != null) {
            if (restaurantSession.getServiceType().equals(ServiceType.FOOD)) {
                titleRes = R.string.restaurant_is_closed;
                messageRes = R.string.sorry_restaurant_is_closed;
            } else {
                titleRes = R.string.store_is_closed;
                messageRes = R.string.sorry_store_is_closed;
            }
        } else {
            titleRes = R.string.place_is_closed;
            messageRes = R.string.sorry_restaurant_is_closed;
        }

        new MaterialDialog.Builder(this)
                .title(titleRes)
                .content(messageRes)
                .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showContent() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void openImageZoom(String menuItemId, String menuItemName, String menuItemImage) {
        Intent intent = new Intent(this, ImageZoomActivity.class);
        intent.putExtra("EXTRA_MENU_ITEM_ID", menuItemId);
        intent.putExtra("EXTRA_MENU_ITEM_NAME", menuItemName);
        intent.putExtra("EXTRA_URL", menuItemImage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(this,
                    itemLogoImageView,
                    itemLogoImageView.getTransitionName());
            Bundle transitionBundle = activityOptions.toBundle();
            startActivity(intent, transitionBundle);
        } else {
            startActivity(intent);
        }
    }


    @Override
    public void showErrorMessage(String errorMessage) {

        // The dialog cannot be cancelled. OK is the only way out, and it finishes the activity.
        new MaterialDialog.Builder(this)
                .cancelable(false)
                .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
                .positiveText(R.string.ok)
                .content(errorMessage)
                .onPositive(ItemOptionsActivity.this::dismissAndFinish)
                .show();
    }

    @Override
    public void showTimeoutMessage() {
        // Reuses the error dialog, so a timeout also ends the screen.
        showErrorMessage(getString(R.string.error_timeout));
    }
}
