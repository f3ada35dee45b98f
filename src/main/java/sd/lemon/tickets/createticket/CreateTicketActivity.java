/*
 * Guides the user through creating a support ticket: pick a parent category, then a child
 * category, then write a description and submit. onCreate binds views, injects the presenter and
 * session through Dagger, and registers itself as the presenter's view. It then passes any order
 * id and service from the intent and asks for categories. From there the presenter drives the
 * screen through the CreateTicketView callbacks. This activity shows the matching fragment in
 * contentView and forwards each user choice back to a presenter setter. The parent list replaces
 * the content, while the child list and description page are added to the back stack, so back
 * returns to the previous step.
 */
package sd.lemon.tickets.createticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.List;

import app.config2.Session;

import com.afollestad.materialdialogs.MaterialDialog;

import app.lemon.R;
import sd.lemon.commons.BaseActivity;
import sd.lemon.domain.lemonservices.LemonService;
import sd.lemon.tickets.createticket.di.CreateTicketModule;
import sd.lemon.tickets.createticket.di.DaggerCreateTicketComponent;
import sd.lemon.tickets.model.Ticket;
import sd.lemon.tickets.model.TicketCategory;

public class CreateTicketActivity extends BaseActivity implements CreateTicketView {
    /**
     * The two extra keys are read together in onCreate: the order-linked path is taken only when
     * both are present.
     */
    private static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
    private static final String EXTRA_SERVICE = "EXTRA_SERVICE";
    private static final String TAG = "CreateTicketActivity";
    @BindView(R.id.connectionErrorView)
    ViewGroup connectionErrorViewGroup;
    /**
     * Blocking progress dialog for ticket submission. It is built once in onCreate, toggled with
     * show and hide, and dismissed in onDestroy.
     */
    private MaterialDialog dialog;
    /**
     * Kept so showGettingCategoriesProgress can remove the current list before a reload.
     */
    private TicketCategoriesListFragment parentCategoriesFragment;
    /**
     * presenter and session are set by the Dagger component in initDaggerComponent, not by the
     * constructor.
     */
    CreateTicketPresenter presenter;
    Session session;
    @BindView(R.id.ticketCategoriesProgress)
    CircularProgressView ticketCategoriesProgress;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Unbinder unbinder;

    /**
     * Without extras the presenter keeps its defaults: service TAXI, no order id, and the service
     * selector shown.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, CreateTicketActivity.class);
    }

    /**
     * The service travels as a Serializable extra and is read back with getSerializableExtra in
     * onCreate.
     */
    public static Intent getIntent(Context context, LemonService service, String orderId) {
        Intent intent = new Intent(context, CreateTicketActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_SERVICE, service);
        return intent;
    }

    /**
     * Must run before any presenter or session use, since both fields stay null until inject
     * returns.
     */
    private void initDaggerComponent() {
        DaggerCreateTicketComponent.builder().appComponent(getAppComponent()).createTicketModule(new CreateTicketModule()).build().inject(this);
    }

    /**
     * The typeface name is the part of the app_font string after its first slash, so that string
     * must contain a slash. progress(true, -1) gives an indeterminate spinner, and
     * cancelable(false) stops the user from dismissing it.
     */
    private void initMaterialDialog() {
        this.dialog = new MaterialDialog.Builder(this).typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1]).cancelable(false).progress(true, -1).content(R.string.please_wait).build();
    }

    private void initToolbar() {
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(R.string.new_ticket);
        }
    }

    @Override
    public void errorGettingCategories(String error) {
        // Reveals the view that holds the try-again button; showGettingCategoriesProgress hides it
        // again on retry.
        this.connectionErrorViewGroup.setVisibility(View.VISIBLE);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideCreatingTicketProgress() {
        // hide rather than dismiss, so a later submission can show the same dialog again.
        this.dialog.hide();
    }

    @Override
    public void hideGettingCategoriesProgress() {
        this.ticketCategoriesProgress.setVisibility(View.GONE);
    }

    @OnClick({R.id.tryAgainButton})
    public void onCategoriesTryAgainClicked() {
        this.presenter.getTicketCategories();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Order matters: views are bound, then the presenter is injected, then the view is
        // attached. This is required because attachView must precede setOrderId and
        // getTicketCategories, and getTicketCategories calls back into the view at once.
        super.onCreate(bundle);
        setContentView(R.layout.activity_create_ticket);
        this.unbinder = ButterKnife.bind(this);
        initDaggerComponent();
        initMaterialDialog();
        this.presenter.attachView(this);
        Intent intent = getIntent();
        // Requires both extras; the presenter also ignores the pair if either value is null.
        if (intent.hasExtra(EXTRA_ORDER_ID) && intent.hasExtra(EXTRA_SERVICE)) {
            this.presenter.setOrderId(intent.getStringExtra(EXTRA_ORDER_ID), (LemonService) intent.getSerializableExtra(EXTRA_SERVICE));
        }
        initToolbar();
        // Loading starts last so the request uses the order id and service set above.
        this.presenter.getTicketCategories();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down after unbinding; its onDestroy cancels pending requests and
        // detaches the view, so no callback reaches destroyed views.
        this.unbinder.unbind();
        this.presenter.onDestroy();
        // Dismisses the dialog, shown or hidden, so that it does not outlive the activity's window.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow behaves like back: it pops a child or description page, or
        // finishes the activity from the parent list.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The last argument is false, so the child list never offers a service selector.
     */
    @Override
    public void openChildCategoriesPage(List<TicketCategory> list) {
        TicketCategoriesListFragment instance = TicketCategoriesListFragment.getInstance(getString(R.string.please_select_child_category), list, this.session.isArabic(), false);
        instance.setListener(new OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(TicketCategory category) {
                new StringBuilder().append("child category selected: ").append(category.getCategoryName());
                CreateTicketActivity.this.presenter.setChildCategory(category);
            }
        });
        // Added with a back-stack entry rather than replaced, so back brings the parent list back.
        // The custom animations slide in from the right and reverse when popped.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.add(R.id.contentView, instance);
        transaction.addToBackStack(instance.getTag());
        transaction.commit();
    }

    @Override
    public void openDescriptionPage(TicketCategory parentCategory, TicketCategory childCategory) {
        TicketDescriptionFragment instance = TicketDescriptionFragment.getInstance(parentCategory, childCategory);
        // On submit the description is stored and createTicket runs, which re-checks parent, child
        // and description before sending.
        instance.setListener(new TicketDescriptionFragment.OnTicketSubmitListener() {
            @Override
            public void onTicketSubmited(String descriptionText) {
                CreateTicketActivity.this.presenter.setDescription(descriptionText);
                CreateTicketActivity.this.presenter.createTicket();
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.add(R.id.contentView, instance);
        transaction.addToBackStack(instance.getTag());
        transaction.commit();
    }

    /**
     * isService comes from the presenter as true only when no order id is set. Picking a service
     * goes to presenter.onServiceSelected, which reloads categories and calls this method again.
     */
    @Override
    public void openParentCategoriesPage(List<TicketCategory> list, LemonService lemonService, Boolean isService) {
        this.parentCategoriesFragment = TicketCategoriesListFragment.getInstance(getString(R.string.please_select_parent_category), list, this.session.isArabic(), isService);
        this.parentCategoriesFragment.setOnServiceSelectedListener(new TicketCategoriesListFragment.OnServiceSelectedListener() {
            @Override
            public void onServiceSelected(LemonService lemonService) {
                CreateTicketActivity.this.presenter.onServiceSelected(lemonService);
            }
        });
        this.parentCategoriesFragment.setSelectedService(lemonService);
        this.parentCategoriesFragment.setListener(new OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(TicketCategory category) {
                new StringBuilder().append("parent category selected: ").append(category.getCategoryName());
                CreateTicketActivity.this.presenter.setParentCategory(category);
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaced without a back-stack entry, so each reload swaps the root list and back does
        // not return to a stale one.
        transaction.replace(R.id.contentView, this.parentCategoriesFragment);
        transaction.commit();
    }

    @Override
    public void showChildCategoryRequired() {
        Toast.makeText(this, R.string.child_category_required, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCreatingTicketProgress() {
        this.dialog.show();
    }

    @Override
    public void showDescriptionRequired() {
        Toast.makeText(this, R.string.description_category_required, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMessage(Integer messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showGettingCategoriesProgress() {
        // Removes the previous parent list so an old category list is not visible while the new
        // one loads.
        if (this.parentCategoriesFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(this.parentCategoriesFragment).commit();
        }
        this.connectionErrorViewGroup.setVisibility(View.GONE);
        this.ticketCategoriesProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showParentCategoryRequired() {
        Toast.makeText(this, R.string.parent_category_required, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTimeoutMessage() {
        // The positive button calls createTicket again, which repeats validation before
        // resubmitting. The negative button only closes the dialog.
        new MaterialDialog.Builder(this).content(R.string.error_timeout).positiveText(R.string.error_try_again).negativeText(R.string.cancel).typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1]).onPositive((materialDialog, dialogAction) -> {
            materialDialog.dismiss();
            CreateTicketActivity.this.presenter.createTicket();
        }).onNegative((materialDialog, dialogAction) -> {
            materialDialog.dismiss();
        }).show();
    }

    @Override
    public void ticketCreated(Ticket ticket) {
        // Inflated without a parent, so it is used only as the dialog's custom view.
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_ticket_created, null, false);
        ((TextView) ButterKnife.findById(inflate, R.id.txt_ticket_created_no)).setText(getString(R.string.ticket_no_x, String.valueOf(ticket.getTicketId())));
        // Not cancelable, so the only way out is OK, which finishes the activity.
        new MaterialDialog.Builder(this).cancelable(false).customView(inflate, true).positiveText(R.string.ok).onPositive((materialDialog, dialogAction) -> {
            CreateTicketActivity.this.finish();
        }).show();
    }
}
