/*
 * Shows one restaurant's menu: a collapsing header with the restaurant's name, image and rating, a
 * tab row of menu categories tied to a list of items, and a banner that describes any delivery
 * price or discount. The activity is a passive view for RestaurantMenuPresenter. onCreate injects
 * the dependencies and builds the toolbar and list, then gives the presenter either a full
 * Restaurant or only its id from the launching intent. The presenter then calls the show and hide
 * methods to fill the screen. Item taps go through the adapter to the presenter, which answers
 * with openItemDetail, and onDestroy releases the presenter's subscriptions.
 */
package sd.lemon.food.menucategory

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.config2.Session
import app.lemon.R
import sd.lemon.commons.CartToolbarActivity
import sd.lemon.commons.widgets.StatefulGroupView
import sd.lemon.food.domain.restaurant.model.Item
import sd.lemon.food.domain.restaurant.model.MenuCategory
import sd.lemon.food.domain.restaurant.model.Restaurant
import sd.lemon.food.domain.restaurant.model.Status
import sd.lemon.food.itemoptions.ItemOptionsActivity
import sd.lemon.user.login.LoginActivity
import app.menu.di.FoodModule
import app.menu.di.MenuActivityComponent
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import io.branch.referral.Branch
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_single_items_list.*
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import menu.MenuCategoriesAdapter
import menu.RestaurantMenuPresenter
import menu.RestaurantMenuView
import java.util.Locale
import kotlin.math.roundToInt
import tabs.RecyclerTabsBinder
import services.ServiceType

class MenuActivity : CartToolbarActivity(), RestaurantMenuView {

    /**
     * Filled by initDaggerComponent, which onCreate runs right after super and before anything
     * touches the presenter.
     */
    @Inject
    lateinit var presenter: RestaurantMenuPresenter

    /**
     * Read for the current service type, the region's tutorial flag and the Arabic check, and
     * cleared when login is required.
     */
    @Inject
    lateinit var mSession: Session

    /**
     * Set on every item tap, just before presenter.onItemClick, and read by openItemDetail. It is
     * null until the first tap and afterwards holds the last view tapped.
     */
    private var sharedImage: ImageView? = null

    /**
     * Assigned in initRecycler, so showCategoriesWithIndices may only run after onCreate has built
     * the list.
     */
    private lateinit var adapter: MenuCategoriesAdapter


    private fun initDaggerComponent() {
        // The FoodModule is built around this activity, and inject(this) then fills the @Inject
        // fields.
        MenuActivityComponent.builder()
            .appComponent(appComponent)
            .foodModule(FoodModule(this))
            .build()
            .inject(this)
    }

    private fun initRecycler() {
        // The adapter starts with an empty list. The click callback casts the view it receives to
        // ImageView, so the adapter has to pass an image view.
        adapter = MenuCategoriesAdapter(ArrayList(),
            { item, view ->
                sharedImage = view as ImageView
                presenter.onItemClick(item)
            })
        // The callback given to init asks the presenter to reload the data.
        recycler?.init(adapter) { presenter.refresh() }
        val emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_items, null, false)
        recycler?.setEmptyView(emptyView);
        // The layout manager is set after init, which gives a vertical single-column list.
        recycler!!.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            // The action bar title is blanked so that only the collapsing toolbar layout shows the
            // restaurant name from bindRestaurant.
            supportActionBar?.setTitle("")
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDaggerComponent()

        val window = window
        // The window is made to paint the status bar background itself rather than leave it
        // translucent.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // The content view must be set before initToolbar and initRecycler, because both look up
        // synthetic views from this layout.
        setContentView(R.layout.activity_single_items_list)
        initToolbar()
        initRecycler()

        // A full Restaurant extra wins over an id. If the intent has neither extra, nothing is
        // shown or loaded. The !! throws if a key is present but its value is null.
        if (intent.hasExtra(EXTRA_RESTAURANT)) {
            val restaurant: Restaurant? =
                intent.getSerializableExtra(EXTRA_RESTAURANT) as Restaurant?
            presenter.showRestaurant(restaurant!!)
        } else if (intent.hasExtra(EXTRA_RESTAURANT_ID)) {
            val restaurantId: String? = intent.getStringExtra(EXTRA_RESTAURANT_ID)
            presenter.loadRestaurant(restaurantId!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unsubscribe()
    }


    /**
     * Each factory sets exactly one of the two extras, and each matches one branch in onCreate.
     */
    companion object IntentFactory {
        private const val EXTRA_RESTAURANT = "EXTRA_RESTAURANT"
        private const val EXTRA_RESTAURANT_ID = "EXTRA_RESTAURANT_ID"

        fun createRestaurantIdIntent(activity: Context, restaurantId: String): Intent {
            val intent = Intent(activity, MenuActivity::class.java)
            intent.putExtra(EXTRA_RESTAURANT_ID, restaurantId)
            return intent
        }

        fun createRestaurantIntent(activity: Context, restaurant: Restaurant): Intent {
            val intent = Intent(activity, MenuActivity::class.java)
            // The Restaurant is stored as a Serializable extra and read back with
            // getSerializableExtra.
            intent.putExtra(MenuActivity.EXTRA_RESTAURANT, restaurant)
            return intent
        }
    }


    private fun bindRestaurant(restaurant: Restaurant) {
        toolbar_layout?.title = restaurant.name
        toolbar_layout?.setExpandedTitleTextAppearance(R.style.light_expanding_toolbar_text);
        val customFont: String = getString(R.string.app_font)
        // The font asset path comes from the app_font string resource and is used for both the
        // collapsed and the expanded title.
        val tf = Typeface.createFromAsset(resources.assets, customFont)
        toolbar_layout?.setCollapsedTitleTypeface(tf);
        toolbar_layout?.setExpandedTitleTypeface(tf);

        // For the backdrop, a non-empty image URL is loaded through Picasso. Otherwise the
        // placeholder depends on the service: FOOD or no service gives the restaurant placeholder,
        // LEMON_CHEF or SUPERMARKET gives the mart placeholder, and any other service gives the
        // item placeholder.
        if (!TextUtils.isEmpty(restaurant.imageUrl)) {
            Picasso.with(this)
                .load(restaurant.imageUrl)
                .into(backdrop)
        } else {
            if (mSession.getCurrentService() != null) {
                when (mSession.getCurrentService()) {
                    ServiceType.FOOD -> backdrop?.setImageResource(R.drawable.ic_empty_restaurant)
                    ServiceType.LEMON_CHEF, ServiceType.SUPERMARKET -> backdrop?.setImageResource(
                        R.drawable.ic_empty_mart
                    )
                    else -> backdrop?.setImageResource(R.drawable.ic_empty_item)
                }
            } else {
                backdrop?.setImageResource(R.drawable.ic_empty_restaurant)
            }
        }
        // The restaurant id becomes the header image's transition name for scene transitions.
        backdrop?.transitionName = restaurant.restaurantId

        // The rating is rounded to the nearest whole number, so 3.5 becomes 4 and 3.4 becomes 3. A
        // missing rating shows 0.
        if (restaurant.rating != null) {
            ratingBar?.setRating(restaurant.rating!!.roundToInt())
        } else {
            ratingBar?.setRating(0)
        }
    }

    override fun showRestaurantInfo(restaurant: Restaurant) {
        backdrop?.transitionName = restaurant.restaurantId
        bindRestaurant(restaurant)

        // The tutorial runs only when the region enables it. The "show_menu_category" key makes
        // the library show it once.
        if (mSession.getRegion().enableFoodTutorial) {

            FancyShowCaseView.Builder(this)
                .focusOn(tabsCategories)
                .title(getString(R.string.tutotrial_menu_category))
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .roundRectRadius(20)
                .showOnce("show_menu_category")
                .build().show()
        }
    }

    override fun openItemDetail(item: Item, status: Status, restaurant: Restaurant) {
        val intent: Intent? = ItemOptionsActivity.createIntent(this, item, status, restaurant)
        val imageView = sharedImage
        if (imageView != null) {
            // The tapped item's image is the shared element, paired by its own transitionName. If
            // nothing was tapped, the item screen starts without a transition.
            val options = ActivityOptions.makeSceneTransitionAnimation(
                this,
                imageView,
                sharedImage!!.transitionName
            )
            startActivity(intent, options.toBundle())
        } else {
            startActivity(intent)
        }
    }

    override fun showCategories(categories: List<MenuCategory>) {
        // Leftover debug message; the result is not used.
        "displayMenuCategories() called with: categories = [$categories]"
        tabsCategories?.visibility = View.VISIBLE
        // More than four categories make the tab row scrollable. With four or fewer, the tab row
        // keeps its current mode.
        if (categories.size > 4) tabsCategories?.tabMode = TabLayout.MODE_SCROLLABLE
        // Each MenuCategory is destructured into id and name. The name becomes the tab text and
        // the id becomes the tab tag.
        for ((id, name) in categories) {
            tabsCategories!!.addTab(
                tabsCategories!!.newTab().setText(name).setTag(id)
            )
        }
        // This has to run after the tabs are added, because changeTabsFont only restyles tab views
        // that already exist.
        changeTabsFont()
        if (mSession.isArabic()) {
            // For Arabic, the scroll to the right end waits 100 ms so the tabs are laid out before
            // it runs.
            tabsCategories.postDelayed(
                { tabsCategories.fullScroll(View.FOCUS_RIGHT) },
                100
            )
        }
    }

    /**
     * A null message falls back to a fixed English text.
     */
    override fun showErrorMessage(message: String?) {
        Toast.makeText(
            this,
            message ?: "unexpected error",
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun showTimeoutMessage() {
        Toast.makeText(this, R.string.error_timeout, Toast.LENGTH_SHORT).show()
    }

    override fun showDeliveryFixedPrice(
        deliveryFixedPrice: Double,
        deliveryDiscountMinOrderItemsPrice: Double?
    ) {
        deliveryDiscount?.visibility = View.VISIBLE
        // The amount is cut to a whole number before formatting, so 15.9 shows as "15".
        val builder = StringBuilder(
            String.format(
                Locale.US,
                getString(R.string.delivery_fixed_price),
                deliveryFixedPrice.toInt().toString()
            )
        )
        // The minimum-order sentence is added only when that value is non-null and not zero. It is
        // passed as a Double, so its format string must take a floating value.
        if (deliveryDiscountMinOrderItemsPrice != null && deliveryDiscountMinOrderItemsPrice != 0.0) {
            builder.append(" ")
            builder.append(
                String.format(
                    Locale.US,
                    getString(R.string.discount_min_order_items_price),
                    deliveryDiscountMinOrderItemsPrice
                )
            )
        }
        textViewDiscount?.text = builder.toString()
    }

    /**
     * Builds the banner text the same way as showDeliveryFixedPrice, using the percentage string
     * and a truncated percentage.
     */
    override fun showDeliveryDiscountPercentage(
        deliveryDiscountPercentage: Double,
        deliveryDiscountMinOrderItemsPrice: Double?
    ) {
        deliveryDiscount?.visibility = View.VISIBLE
        val builder = StringBuilder(
            String.format(
                Locale.US,
                getString(R.string.delivery_discount_percentage),
                deliveryDiscountPercentage.toInt().toString()
            )
        )
        if (deliveryDiscountMinOrderItemsPrice != null && deliveryDiscountMinOrderItemsPrice != 0.0) {
            builder.append(" ")
            builder.append(
                String.format(
                    Locale.US,
                    getString(R.string.discount_min_order_items_price),
                    deliveryDiscountMinOrderItemsPrice
                )
            )
        }
        textViewDiscount?.text = builder.toString()
    }

    /**
     * Builds the banner text the same way as showDeliveryFixedPrice, using the amount string and a
     * truncated amount.
     */
    override fun showDeliveryDiscountAmount(
        deliveryDiscountAmount: Double,
        deliveryDiscountMinOrderItemsPrice: Double?
    ) {
        deliveryDiscount?.visibility = View.VISIBLE
        val builder = StringBuilder(
            String.format(
                Locale.US,
                getString(R.string.delivery_discount_amount),
                deliveryDiscountAmount.toInt().toString()
            )
        )
        if (deliveryDiscountMinOrderItemsPrice != null && deliveryDiscountMinOrderItemsPrice != 0.0) {
            builder.append(" ")
            builder.append(
                String.format(
                    Locale.US,
                    getString(R.string.discount_min_order_items_price),
                    deliveryDiscountMinOrderItemsPrice
                )
            )
        }
        textViewDiscount?.text = builder.toString()
    }

    override fun showLoginRequired() {
        // The session is cleared and Facebook and Branch are logged out. NEW_TASK together with
        // CLEAR_TASK starts the login screen in a fresh task with no earlier activities under it.
        mSession.clear()
        // The Facebook SDK is initialized before LoginManager is used to log out.
        FacebookSdk.sdkInitialize(applicationContext)
        LoginManager.getInstance().logOut()
        val i = Intent(this, LoginActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(i)
        Branch.getInstance().logout()
    }

    override fun showCategoriesWithIndices(
        menuCategories: List<MenuCategory>,
        indices: List<Int>
    ) {
        // The adapter's data is replaced before the tab row is bound to the recycler with the
        // given indices.
        adapter.replaceCategories(menuCategories)
        recycler.updateState()
        RecyclerTabsBinder(
            recycler!!.recyclerView,
            tabsCategories!!,
            indices, true
        ).bind()
    }

    override fun hideItemsLoading() {
        // This uses the same updateState call as showCategoriesWithIndices, not a fixed state.
        recycler.updateState()
    }

    override fun showItemsLoading() {
        recycler.goToState(StatefulGroupView.State.PROGRESS_STATE)
    }

    override fun showLoading() {
        progressbar?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressbar?.visibility = View.GONE
    }

    override fun showMessage(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The home arrow acts as back, and the method still returns what super returns.
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun changeTabsFont() {
        val customFont: String = getString(R.string.app_font)
        val tf = Typeface.createFromAsset(resources.assets, customFont)
        // The first child of the TabLayout is expected to hold one ViewGroup per tab. Each
        // TextView inside a tab gets the app font, and the casts throw if the layout is built
        // differently.
        val vg = tabsCategories!!.getChildAt(0) as ViewGroup
        val tabsCount = vg.childCount
        for (j in 0 until tabsCount) {
            val vgTab = vg.getChildAt(j) as ViewGroup
            val tabChildsCount = vgTab.childCount
            for (i in 0 until tabChildsCount) {
                val tabViewChild = vgTab.getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.setTypeface(tf, Typeface.NORMAL)
                }
            }
        }
    }
}
