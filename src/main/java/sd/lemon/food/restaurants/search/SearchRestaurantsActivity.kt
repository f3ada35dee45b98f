/*
 * Shows a searchable, paged list of stores for the session's current service and acts as the view
 * for RestaurantsPresenter. onCreate builds the binding, injects the presenter and session, and
 * sets up the list and listeners. It then attaches itself and asks for the first load, and the
 * presenter answers through the RestaurantsView callbacks. Typing in the search bar is debounced
 * into presenter.search, and scrolling down to the end of the list requests the next page. The
 * flags canLoadMore and resultsEmpty are shared by the scroll listener and the result callbacks;
 * they keep at most one page request pending and stop paging once a page comes back empty.
 */
package sd.lemon.food.restaurants.search

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import analytics.LemonAnalytics
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.Session
import app.restaurants.RestaurantsPresenter
import app.restaurants.RestaurantsView
import services.ServiceType
import restaurants.search.di.SearchRestaurantsComponentImpl
import restaurants.search.di.SearchRestaurantsModule
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.widgets.StatefulGroupView
import binding.FragmentSearchRestaurantsBinding
import sd.lemon.food.customitems.CustomItemsFragment
import sd.lemon.food.domain.restaurant.model.Restaurant
import sd.lemon.food.menucategory.MenuActivity
import sd.lemon.food.restaurants.RestaurantsAdapter
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SearchRestaurantsActivity : BaseActivity(), RestaurantsView {
    /**
     * Scratch values rewritten by the scroll listener on each downward scroll and read only there.
     */
    var visibleItemCount = 0
    var firstVisibleItem = 0
    var totalItemCount = 0
    /**
     * Cleared when a next-page request is queued and set again when any result arrives, so only
     * one page request is pending at a time.
     */
    private var canLoadMore = true
    /**
     * Set once an appended page is empty. While it is true the scroll listener requests no further
     * pages, until showRestaurants starts a new result set.
     */
    private var resultsEmpty = false

    /**
     * Handler() with no argument binds to the looper of the creating thread, here the main thread,
     * so posted blocks run there after the current scroll callback returns.
     */
    private val handler = Handler()

    override fun showTimeoutMessage() {
        binding.statefulRecyclerView.goToState(StatefulGroupView.State.TIMEOUT_STATE)
    }

    override fun hideLoading() {
        binding.statefulRecyclerView.visibility = View.VISIBLE
    }

    override fun clearRestaurants() {
    }

    @Inject
    lateinit var presenter: RestaurantsPresenter

    @Inject
    lateinit var session : Session

    lateinit var mAdapter: RestaurantsAdapter

    lateinit var binding: FragmentSearchRestaurantsBinding

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, SearchRestaurantsActivity::class.java)
        }
    }

    override fun hideRefreshing() {
        findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.INVISIBLE

        findViewById<AppCompatImageView>(ResourceIds.searchImageView).visibility = View.VISIBLE
    }

    /**
     * Replaces the whole list with a fresh result set, so both paging flags are reset and paging
     * may resume even if an earlier page was empty.
     */
    override fun showRestaurants(restaurants: List<Restaurant>) {
        // log analytics event
        when (session.currentService) {
            ServiceType.FOOD -> LemonAnalytics.FoodEvents.logger.searchStores()
            ServiceType.SUPERMARKET -> LemonAnalytics.MartEvents.logger.searchStores()
            ServiceType.LEMON_CHEF -> LemonAnalytics.ChefEvents.logger.searchStores()
            else -> {}
        }
        resultsEmpty = false
        canLoadMore = true
        mAdapter.update(restaurants)
        binding.statefulRecyclerView.updateState()
    }

    /**
     * An empty page marks the end of results. canLoadMore is still set back to true, but the
     * resultsEmpty check in the scroll listener then blocks further requests.
     */
    override fun appendRestaurants(restaurants: List<Restaurant>) {
        if (restaurants.isEmpty()) {
            resultsEmpty = true
        }
        mAdapter.appendRestaurants(restaurants)
        binding.statefulRecyclerView.updateState()
        canLoadMore = true
    }

    override fun showRestaurantDetails(restaurant: Restaurant) {
        CustomItemsFragment.newInstance(restaurant).show(supportFragmentManager,
                "USER_DEFINED_ITEMS"
        )
    }

    /**
     * Opens the store's menu. On API 21 and later the tapped logo is passed as a shared element
     * under its transitionName, so the transition animates from it; older versions start the
     * activity plainly.
     */
    override fun showMenu(
            restaurant: Restaurant,
            imageView: ImageView
    ) {

        val menuIntent = MenuActivity.createRestaurantIntent(this, restaurant)

        if (Build.VERSION.SDK_INT >= 21) {

            val options = ActivityOptions.makeSceneTransitionAnimation(
                    this,
                    imageView,
                    imageView.transitionName
            )

            startActivity(menuIntent, options.toBundle())
        } else {
            startActivity(menuIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentSearchRestaurantsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before setupRecyclerView, which reads session.currentService, and before any
        // presenter call, since both fields are lateinit and would throw if unset.
        injectDependencies()

        // The adapter has to exist before attachView and loadRestaurants, because results
        // delivered to showRestaurants go straight into mAdapter.
        setupRecyclerView()
        presenter.attachView(this)
        presenter.loadRestaurants()
        setupListeners()
        binding.searchBar.requestFocus()
        binding.backButtonTextView.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearSubscriptions()
    }

    override fun showLoading() {
        findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(ResourceIds.searchImageView).visibility = View.INVISIBLE

    }

    override fun showErrorMessage(message: String?) {
        binding.statefulRecyclerView.goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun injectDependencies() {
        SearchRestaurantsComponentImpl.builder().appComponent(appComponent)
                .searchRestaurantsModule(SearchRestaurantsModule())
                .build().inject(this)
    }

    private fun setupRecyclerView() {
        // The click lambda logs a store-details event for FOOD, SUPERMARKET or LEMON_CHEF, and
        // other services log nothing. It then passes the store and the row's logoImageView to
        // onRestaurantClicked.
        mAdapter = RestaurantsAdapter(this, arrayListOf(), session.currentService) { view, restaurant ->
            // log analytics event
            when (session.currentService) {
                ServiceType.FOOD -> LemonAnalytics.FoodEvents.logger.viewStoreDetails(
                    restaurant
                )
                ServiceType.SUPERMARKET -> LemonAnalytics.MartEvents.logger.viewStoreDetails(
                    restaurant
                )
                ServiceType.LEMON_CHEF -> LemonAnalytics.ChefEvents.logger.viewStoreDetails(
                    restaurant
                )
                else -> {}
            }
            presenter.onRestaurantClicked(
                    restaurant,
                    view.findViewById<View>(R.id.logoImageView) as ImageView
            )
        }
        // The block given to init calls loadRestaurants again.
        binding.statefulRecyclerView.init(mAdapter) {
            presenter.loadRestaurants()
        }
        // Only FOOD gets the restaurants empty layout; SUPERMARKET, LEMON_CHEF and any other
        // service use the supermarkets one.
        val emptyView = LayoutInflater.from(this).inflate(
             if (session.currentService == ServiceType.FOOD)
                 R.layout.view_empty_restaurants
             else R.layout.view_empty_supermarkets,
             null,
             false
        )
        binding
                .statefulRecyclerView
                .setEmptyView(
                        emptyView
                )
        val recyclerView =
                binding.statefulRecyclerView.recyclerView

        val layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawableId = ContextCompat.getDrawable(this, R.drawable.divider)
        // The !! throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(drawableId!!)
        recyclerView.addItemDecoration(dividerItemDecoration)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!resultsEmpty) {
                    // Only downward scrolls (positive dy) can trigger paging; upward scrolls are
                    // ignored.
                    if (dy > 0) //check for scroll down
                    {
                        // firstVisibleItem receives the number of attached child views and
                        // visibleItemCount the first visible adapter position, so their sum is the
                        // position just past the last visible row. For example, 8 children
                        // starting at position 42 with 50 items gives 50 >= 50, which triggers a
                        // page load.
                        firstVisibleItem = layoutManager.getChildCount()
                        totalItemCount = layoutManager.getItemCount()
                        visibleItemCount = layoutManager.findFirstVisibleItemPosition()

                        if (canLoadMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
                            // Cleared before posting so further scroll events cannot queue a
                            // second page request; showRestaurants and appendRestaurants set it
                            // back to true.
                            canLoadMore = false
                            // Posting moves the adapter change out of the onScrolled callback,
                            // where RecyclerView does not allow adapter updates. The null entry is
                            // added before loadNextPage is called.
                            handler.post {
                                mAdapter.addRestaurant(null)
                                presenter.loadNextPage()
                            }
                        }
                    }
                }
            }
        })

    }

    private fun setupListeners() {

        // textChanges emits the current text on subscription and then on every change. debounce
        // waits until 500 ms pass with no new change, so typing "pizza" quickly yields one search,
        // and an empty search also fires 500 ms after the screen opens. debounce emits on a
        // background scheduler, which is why observeOn brings values back to the main thread
        // before the presenter is called.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(binding.searchBar)
            .debounce(500, TimeUnit.MILLISECONDS)
            .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { presenter.search(it.toString()) }

        // A second, undebounced stream over the same text shows the clear icon whenever the bar
        // holds any text and hides it when the bar is empty.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(binding.searchBar)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    findViewById<ImageView>(ResourceIds.clearImageView).visibility =
                            if (it.isNotEmpty())
                                View.VISIBLE
                            else
                                View.INVISIBLE
                }


        // Clearing the text feeds both streams: the icon hides at once and, after the debounce,
        // search runs with an empty string.
        findViewById<ImageView>(ResourceIds.clearImageView).setOnClickListener {
            binding.searchBar.setText("")
        }

        // The Done key searches at once, without waiting for the debounce. Returning false leaves
        // the event unconsumed, so the default handling for Done still runs.
        binding.searchBar.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.search(findViewById<AutoCompleteTextView>(ResourceIds.searchBar).text.toString())
            }

            return@setOnEditorActionListener false
        }

    }
}
