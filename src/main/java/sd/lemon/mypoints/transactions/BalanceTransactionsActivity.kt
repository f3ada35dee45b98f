/*
 * Shows a paged list of balance transactions that BalanceTransactionsPresenter fills in. onCreate
 * injects the presenter, attaches this activity as its view, builds the toolbar, swipe refresh and
 * list, then calls start. A scroll listener asks for the next page once the last row is visible.
 * The presenter answers through the view callbacks, which update the adapter, move the
 * StatefulRecyclerView into a state and stop the swipe spinner. The flag canLoadMore blocks
 * duplicate page requests while one is pending, and loading stops paging once the last page has
 * arrived.
 */
package sd.lemon.mypoints.transactions

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import points.DaggerBalanceTransactionsComponent
import points.PointsModule

import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.widgets.StatefulGroupView
import sd.lemon.commons.widgets.StatefulRecyclerView
import sd.lemon.domain.point.model.BalanceTransaction

class BalanceTransactionsActivity : BaseActivity(), BalanceTransactionsView {

    /**
     * Stays null until setupRecyclerView runs; showTransactions and showMoreTransactions use !! on
     * it, so setup must finish before results arrive.
     */
    private var adapter: BalanceTransactionsAdapter? = null

    /**
     * Flag to stop requesting further pages.
     */
    private var loading = false

    /**
     * The first visible item on the list.
     */
    private var firstVisibleItem = 0

    /**
     * Amount of visible items on the list.
     */
    private var visibleCount = 0

    /**
     * Amount of total items on the list.
     */
    private var totalCount = 0

    /**
     * Presenter of the current view.
     */
    @Inject
    lateinit var presenter: BalanceTransactionsPresenter

    /**
     * Flag to identity depending last page response to allow the request for more information.
     */
    private var canLoadMore = true

    /**
     * Created on the thread that constructs the activity (the main thread), so blocks posted to it
     * run on the UI thread.
     */
    private val handler = Handler()

    // region Initialize View
    private fun setupCollapsingToolbar() {
        val fontName = getString(R.string.app_font)
        val typeface = Typeface.createFromAsset(resources.assets, fontName)
        val toolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)
        toolbarLayout.title = getString(R.string.balance_transactions)
        toolbarLayout.setExpandedTitleTextAppearance(R.style.expanding_toolbar_text)
        toolbarLayout.setCollapsedTitleTypeface(typeface)
        toolbarLayout.setExpandedTitleTypeface(typeface)
        toolbarLayout.setExpandedTitleGravity(Gravity.START)
        toolbarLayout.setCollapsedTitleGravity(Gravity.START)
    }

    private fun setupRecyclerView() {
        adapter = BalanceTransactionsAdapter(this, ArrayList())

        // The callback passed to init reloads from the first page through the presenter, so
        // presenter must already be injected here.
        findViewById<StatefulRecyclerView>(R.id.rv_transactions_details).init(adapter) {
            presenter.reload()
        }

        val view = LayoutInflater.from(this).inflate(R.layout.view_empty_transactions, null, false)
        findViewById<StatefulRecyclerView>(R.id.rv_transactions_details).setEmptyView(view)

        findViewById<StatefulRecyclerView>(R.id.rv_transactions_details).recyclerView.run {
            setHasFixedSize(false)

            val layoutManager = LinearLayoutManager(this@BalanceTransactionsActivity)
            setLayoutManager(layoutManager)

            val dividerItemDecoration = DividerItemDecoration(this@BalanceTransactionsActivity, layoutManager.orientation)
            dividerItemDecoration.setDrawable(
                    ContextCompat.getDrawable(this@BalanceTransactionsActivity, R.drawable.divider)!!
            )

            addItemDecoration(dividerItemDecoration)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls are checked, and nothing is checked once loading marks
                    // the last page.
                    if (!loading && dy > 0) {
                        visibleCount = layoutManager.childCount
                        totalCount = layoutManager.itemCount
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                        // Fires when the last row is on screen, e.g. 5 visible rows starting at
                        // position 6 with 11 items gives 11 >= 11.
                        if (canLoadMore && visibleCount + firstVisibleItem >= totalCount) {
                            // Cleared at once so later scroll events do not queue a second
                            // request; only showTransactions, showMoreTransactions and showEmpty
                            // set it back to true.
                            canLoadMore = false
                            // Deferred to a later main-loop message so the adapter is not changed
                            // inside the scroll callback; a null entry is appended before the next
                            // page is requested.
                            this@BalanceTransactionsActivity.handler.post {
                                this@BalanceTransactionsActivity.adapter?.addTransaction(null)
                                presenter.loadNextPage()
                            }
                        }
                    }
                }
            })
        }
    }

    private fun setupSwipeRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_container).setOnRefreshListener { presenter.reload() }
        findViewById<SwipeRefreshLayout>(R.id.swipe_container).setColorSchemeResources(R.color.colorPrimary, R.color.red)
    }
    // endregion

    // region Android Lifecycle Methods
    private fun initDaggerComponent() {
        // Must run before any use of presenter, which is lateinit and set only by this injection.
        DaggerBalanceTransactionsComponent
                .builder()
                .appComponent(appComponent)
                .pointsModule(PointsModule())
                .build()
                .injectBalanceTransactionsActivity(this)
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setTitle(R.string.balance_transactions)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_balance_transactions)

        initDaggerComponent()
        // Attached before start so the showLoading call made during the first load reaches this
        // view.
        presenter.attachView(this)

        initToolbar()
        setupCollapsingToolbar()
        setupSwipeRefresh()
        setupRecyclerView()

        // Presenter starts at page 0, so the first result comes back through showTransactions.
        presenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clearing the subscriptions before detaching stops pending requests from delivering
        // results after the view is gone.
        presenter.unsubscribe()
        presenter.detachView()
    }
    // endregion

    // region Activity Inherit Methods
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    // endregion

    // region Balance Transactions Presenter Methods

    override fun showTransactions(transactions: List<BalanceTransaction>) {
        // A first-page result re-enables paging even if an earlier last page had set loading to
        // true.
        loading = false
        canLoadMore = true
        adapter!!.update(transactions)
        findViewById<StatefulRecyclerView>(R.id.rv_transactions_details).updateState()
        findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false
    }

    override fun showMoreTransactions(transactions: List<BalanceTransaction>, loadMoreTransactions: Boolean) {
        // A false value marks the last page and stops the scroll listener;
        // BalanceTransactionsPresenter passes false for a short page.
        if (!loadMoreTransactions) {
            // Setting loading to true makes the scroll listener ignore all later scrolls until a
            // reload delivers a first page again.
            loading = true
        }
        adapter!!.appendTransactions(transactions)
        findViewById<StatefulRecyclerView>(R.id.rv_transactions_details).updateState()
        findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false
        canLoadMore = true
    }

    override fun hideLoading() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false
        findViewById<StatefulRecyclerView>(R.id.rv_transactions_details)
                .goToState(StatefulGroupView.State.NORMAL_STATE)
    }

    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false
        findViewById<StatefulRecyclerView>(R.id.rv_transactions_details)
                .goToState(StatefulGroupView.State.PROGRESS_STATE)
    }

    override fun showErrorMessage(message: String?) {
        findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false
        findViewById<StatefulRecyclerView>(R.id.rv_transactions_details)
                .goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE)
        // With a null message only the list state changes and no Snackbar is shown.
        if (message != null) {
            Snackbar.make(findViewById<View>(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showTimeoutMessage() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false
        findViewById<StatefulRecyclerView>(R.id.rv_transactions_details).goToState(StatefulGroupView.State.TIMEOUT_STATE)
        Toast.makeText(this, R.string.error_timeout, Toast.LENGTH_LONG).show()
    }

    override fun showEmpty() {
        // The presenter calls this for a null result; it stops paging like a last page and removes
        // the progress item from the adapter.
        loading = true
        adapter?.removeProgressItem()
        findViewById<StatefulRecyclerView>(R.id.rv_transactions_details).updateState()
        findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false
        canLoadMore = true
    }
    // endregion
}
