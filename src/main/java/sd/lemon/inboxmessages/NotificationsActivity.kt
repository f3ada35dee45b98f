/*
 * Shows the signed-in user's inbox notifications in a paged, swipe-to-refresh list and acts as the
 * view that the injected presenter drives. onCreate injects the presenter, attaches this activity
 * to it, builds the toolbar, list, refresh gesture and progress dialog, then sets the inbox type
 * and asks for the first load. The presenter reports back through the InboxView callbacks, which
 * switch the list between progress, normal and timeout states and stop the refresh spinner.
 * Scrolling to the bottom requests further pages, guarded by the reachedEnd and canLoadMore flags.
 * Long-press deletion and the clear-all button both ask for confirmation before calling the
 * presenter.
 */
package sd.lemon.inboxmessages

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.button.MaterialButton

import javax.inject.Inject

import inbox.InboxMessageAdapter
import rc.InboxPresenter
import inbox.InboxView

import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.widgets.StatefulGroupView
import sd.lemon.commons.widgets.StatefulRecyclerView
import sd.lemon.domain.inboxmessages.model.InboxMessage
import sd.lemon.inboxmessages.details.InboxMessageDetailsActivity

import inbox2.InboxComponent
import inbox2.InboxModule

class NotificationsActivity : BaseActivity(), InboxView {

    companion object

    @Inject
    lateinit var presenter: InboxPresenter
    lateinit var adapter: InboxMessageAdapter
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Set once a page comes back empty; while true the scroll listener asks for no more pages,
     * until appendMessages clears it.
     */
    private var reachedEnd = false
    private var firstVisibleItem: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private lateinit var progressDialog: MaterialDialog
    /**
     * Cleared when a next-page request starts and set again when a page arrives, so one scroll
     * gesture cannot queue several requests.
     */
    private var canLoadMore = true
    /**
     * Created with no Looper argument, so it posts to the thread that built the activity.
     */
    private val handler = Handler()


    override fun showMessageResId(resId: Int) {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        // All three error callbacks follow this same sequence: stop the spinner, show the timeout
        // state, then show the text.
        findViewById<StatefulRecyclerView>(R.id.list).goToState(StatefulGroupView.State.TIMEOUT_STATE)
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Unlike the other error callbacks, this one leaves the list state and the refresh spinner
     * unchanged.
     */
    override fun showRetry() {
        Toast.makeText(this, R.string.error_timeout, Toast.LENGTH_SHORT).show()
    }

    override fun hideProgress() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        findViewById<StatefulRecyclerView>(R.id.list).goToState(StatefulGroupView.State.NORMAL_STATE)
    }

    override fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showToastResId(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    override fun showProgress() {
        // The swipe spinner is turned off so that only the list's own progress state is visible.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        findViewById<StatefulRecyclerView>(R.id.list).goToState(StatefulGroupView.State.PROGRESS_STATE)
    }

    override fun openMessage(inboxMessage: InboxMessage) {


    }

    override fun onMessageRemoved(position: Int) {
        // The position is the one captured when the long-press dialog was opened and sent to
        // presenter.removeMessage.
        adapter.removeMessageAt(position)
    }

    override fun openLink(link: String?, inboxMessage: InboxMessage) {
        TODO("Not yet implemented")
    }

    /**
     * Dismisses the progress dialog
     */
    override fun showEmpty() {
        progressDialog.dismiss()
    }

    private fun initProgressDialog() {
        progressDialog = MaterialDialog.Builder(this)
                .progress(true, -1)
                .content(R.string.please_wait)
                .cancelable(true)
                .build()
    }

    /**
     * Initializes the list and sets up click listener
     */
    private fun initList() {
        adapter = InboxMessageAdapter()
        adapter.setOnItemClick{
            run{
                startActivity(InboxMessageDetailsActivity.newIntent(this,it.id));
            }
        }
        // Deletion happens only after the user confirms; the adapter row is removed later, when
        // the presenter calls onMessageRemoved.
        adapter.setOnLongClick{inboxMessage,position->

            val dialog = MaterialDialog.Builder(this)!!.title(R.string.delete_inbox)!!.content(
                R.string.are_you_sure
            )!!.positiveText(R.string.yes)!!.negativeText(R.string.cancel)
            dialog.onPositive { dialog, which ->
                dialog.dismiss()
                presenter.removeMessage(inboxMessage.id,position)
            }!!.onNegative { dialog, which -> dialog.dismiss() }!!.show();


        }
        // The lambda runs presenter.refresh(), the same call the swipe gesture makes.
        findViewById<StatefulRecyclerView>(R.id.list).init(adapter) { presenter.refresh() }
        findViewById<StatefulRecyclerView>(R.id.list).setEmptyView(
            LayoutInflater.from(this).inflate(R.layout.view_empty_notifications, null, false)
        )
        val list = findViewById<StatefulRecyclerView>(R.id.list).recyclerView
        layoutManager = LinearLayoutManager(this)
        list.layoutManager = layoutManager

        list.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls (positive dy) are checked, so scrolling up never triggers
                // a load.
                if (!reachedEnd && dy > 0) {
                    visibleItemCount = layoutManager!!.childCount
                    totalItemCount = layoutManager!!.itemCount
                    firstVisibleItem = layoutManager!!.findFirstVisibleItemPosition()
                    // Fires once the last visible row reaches the end of the data. Example: 10
                    // rows on screen starting at position 40 with 50 items in total gives 10 + 40
                    // = 50 >= 50, so a page is requested.
                    if (canLoadMore && visibleItemCount + firstVisibleItem >= totalItemCount) {
                        canLoadMore = false
                        // Posting moves the adapter change out of the scroll callback, because
                        // RecyclerView rejects adapter updates made while it is dispatching scroll
                        // events.
                        handler.post {
                            // Adds a null entry to the end of the list before the next page is
                            // requested.
                            adapter.addMessage(null)

                            presenter.loadNextPage()

                        }
                    }
                }
            }
        })
    }

    private fun initSwipeRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener { presenter!!.refresh() }
    }

    override fun showErrorMessage(msg: String) {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        findViewById<StatefulRecyclerView>(R.id.list).goToState(StatefulGroupView.State.TIMEOUT_STATE)
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    private fun initDaggerComponent() {
        val component = InboxComponent.builder().appComponent(appComponent).inboxModule(InboxModule()).build()
        component.inject(this)

    }

    override fun showTimeoutMessage() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        findViewById<StatefulRecyclerView>(R.id.list).goToState(StatefulGroupView.State.TIMEOUT_STATE)
        Toast.makeText(this, R.string.error_timeout, Toast.LENGTH_SHORT).show()
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(R.string.title_inbox_notifications)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun appendMessages(inboxMessages: List<InboxMessage>) {
        // Resets both paging flags, so scrolling can request pages again after this list is
        // applied.
        reachedEnd = false
        canLoadMore = true
        adapter.update(inboxMessages)
        findViewById<StatefulRecyclerView>(R.id.list).updateState()
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false


    }

    override fun showMessages(inboxMessages: List<InboxMessage>) {
        // An empty page means no more data: reachedEnd stops further requests until appendMessages
        // resets it.
        if (inboxMessages.size == 0)
            reachedEnd = true
        // Adapter method named for dropping the last row (the null added when paging started)
        // before adding the new page.
        adapter.removeLastAndAppend(inboxMessages)
        findViewById<StatefulRecyclerView>(R.id.list).updateState()
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false

        // Re-enabled even for an empty page; reachedEnd alone then blocks further loads.
        canLoadMore = true

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button; the call still falls through to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoginPrompt() {
        progressDialog.show()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_notifications)


        // Injection must come first, because presenter is lateinit and is used by every step that
        // follows.
        initDaggerComponent()
        presenter.attachView(this)
        initToolbar()
        // The adapter is created before the first load, so presenter callbacks that touch it find
        // it initialised.
        initList()
        initSwipeRefresh()
        initProgressDialog()
        presenter.setInboxType(2)

        presenter.reload()
        // Clear-all also asks for confirmation and passes only a clearAll request to the
        // presenter; the list is updated through the view callbacks.
        findViewById<MaterialButton>(R.id.clear_all).setOnClickListener {
            MaterialDialog.Builder(this)!!.title(R.string.clear_all)!!.content(
                R.string.are_you_sure
            )
                .positiveText(R.string.yes)!!.negativeText(R.string.cancel)
                .onPositive { dialog, which ->
                    dialog.dismiss()
                    presenter.clearAll()
                }!!.onNegative { dialog, which -> dialog.dismiss() }.show()
        }
    }


}
