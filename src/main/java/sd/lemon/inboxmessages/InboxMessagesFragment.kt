/*
 * Shows one inbox type as a paged, pull-to-refresh list driven by InboxPresenter. The fragment
 * builds its own InboxComponent to inject the presenter, attaches itself as the InboxView, then
 * sets the type and reloads. Scrolling to the bottom adds a null loading row and asks for the next
 * page; reachedEnd and canLoadMore keep one page request pending at a time and stop paging after
 * an empty page. The EventBus subscription lives between onStart and onStop, and the presenter is
 * destroyed with the view.
 */
package sd.lemon.inboxmessages

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.inbox.replies.WellaLinDialogFragment
import app.lemon.R
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.button.MaterialButton
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import inbox.InboxMessageAdapter
import inbox.InboxView
import inbox2.InboxComponent
import inbox2.InboxModule
import links.DeepLinks
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rc.InboxPresenter
import sd.lemon.commons.BaseFragment
import sd.lemon.commons.widgets.StatefulGroupView
import sd.lemon.commons.widgets.StatefulRecyclerView
import sd.lemon.domain.inboxmessages.model.InboxMessage
import sd.lemon.inboxmessages.details.InboxMessageDetailsActivity
import wellalin.InboxUpdatedEvent
import javax.inject.Inject

/**
 * The inbox tab of the home screen: offers (inbox type ADS) that can be opened, liked, commented,
 * shared and removed. Notifications have their own screen, NotificationsActivity.
 */
class InboxMessagesFragment : BaseFragment(), InboxView {

    @Inject
    lateinit var presenter: InboxPresenter

    private lateinit var adapter: InboxMessageAdapter
    private lateinit var list: StatefulRecyclerView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var progressDialog: MaterialDialog
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set when a next page comes back empty; only appendMessages clears it.
     */
    private var reachedEnd = false
    /**
     * False from the moment a next page is requested until showMessages or appendMessages answers,
     * so repeated scroll events ask only once.
     */
    private var canLoadMore = true
    /**
     * Runs the page request on the main thread after the scroll callback has returned.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to come before attachView and before any listener uses presenter, which is
        // lateinit.
        InboxComponent.builder().appComponent(appComponent).inboxModule(InboxModule()).build().inject(this)
        presenter.attachView(this)

        list = view.findViewById(R.id.list)
        swipeRefresh = view.findViewById(R.id.swipe_refresh)
        view.findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.app_name)
        // Indeterminate dialog shown by showLoginPrompt and closed by showEmpty.
        progressDialog = MaterialDialog.Builder(requireContext())
            .progress(true, -1)
            .content(R.string.please_wait)
            .cancelable(true)
            .build()

        initList()
        swipeRefresh.setOnRefreshListener { presenter.refresh() }
        view.findViewById<MaterialButton>(R.id.clear_all).setOnClickListener {
            MaterialDialog.Builder(requireContext()).title(R.string.clear_all).content(R.string.are_you_sure)
                .positiveText(R.string.yes).negativeText(R.string.cancel)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    presenter.clearAll()
                }
                .onNegative { dialog, _ -> dialog.dismiss() }
                .show()
        }

        // The type is set before reload, the call that starts the first load.
        presenter.setInboxType(InboxMessage.InboxType.ADS.value)
        presenter.reload()
    }

    private fun initList() {
        adapter = InboxMessageAdapter()
        adapter.setOnItemClick { startActivity(InboxMessageDetailsActivity.newIntent(requireContext(), it.id)) }
        adapter.setOnLikeClick { presenter.toggleLike(it) }
        adapter.setOnCommentClick {
            WellaLinDialogFragment.newInstance(it.id).show(childFragmentManager, "WellaLinDialogFragment")
        }
        adapter.setOnShareClick { presenter.shareMessage(it) }
        adapter.setOnActionClick { message ->
            val link = message.inboxAction?.actionLink
            if (!link.isNullOrEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
        // The row position goes to the presenter so onMessageRemoved can take out that same row.
        adapter.setOnLongClick { inboxMessage, position ->
            MaterialDialog.Builder(requireContext()).title(R.string.delete_inbox).content(R.string.are_you_sure)
                .positiveText(R.string.yes).negativeText(R.string.cancel)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    presenter.removeMessage(inboxMessage.id, position)
                }
                .onNegative { dialog, _ -> dialog.dismiss() }
                .show()
        }

        // The list's own callback reloads through refresh, the same path as pull-to-refresh.
        list.init(adapter) { presenter.refresh() }
        list.setEmptyView(LayoutInflater.from(requireContext()).inflate(R.layout.view_empty_notifications, null, false))
        layoutManager = LinearLayoutManager(requireContext())
        list.recyclerView.layoutManager = layoutManager
        list.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls count, and nothing is requested after an empty page or
                // while a page request is pending.
                if (reachedEnd || dy <= 0 || !canLoadMore) return
                // True once the last item is on screen: with 10 items, 4 visible children and the
                // first visible at position 6, 4 + 6 >= 10.
                if (layoutManager.childCount + layoutManager.findFirstVisibleItemPosition() >= layoutManager.itemCount) {
                    canLoadMore = false
                    // RecyclerView rejects adapter changes made inside a scroll callback.
                    handler.post {
                        // loading row, taken off by showMessages
                        adapter.addMessage(null)
                        presenter.loadNextPage()
                    }
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart means a sticky InboxUpdatedEvent posted while the fragment was
        // stopped is delivered on return.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        // Each new view injects a new presenter in onViewCreated, so the old one is destroyed with
        // its view.
        presenter.destroy()
        super.onDestroyView()
    }

    /**
     * A message was opened or liked on its details screen: reload the first page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onInboxUpdated(event: InboxUpdatedEvent) {
        // Without removing it, the sticky event would be delivered again at every later register
        // and trigger another refresh.
        EventBus.getDefault().removeStickyEvent(event)
        presenter.refresh()
    }

    // region InboxView

    override fun appendMessages(inboxMessages: List<InboxMessage>) {
        // Clears both paging flags so scrolling can request pages again, for example after a
        // refresh.
        reachedEnd = false
        canLoadMore = true
        adapter.update(inboxMessages)
        list.updateState()
        swipeRefresh.isRefreshing = false
    }

    override fun showMessages(inboxMessages: List<InboxMessage>) {
        // An empty page marks the end; later scrolls request nothing until appendMessages clears
        // the flag.
        if (inboxMessages.isEmpty()) reachedEnd = true
        adapter.removeLastAndAppend(inboxMessages)
        list.updateState()
        swipeRefresh.isRefreshing = false
        // Re-enables paging only after the page's rows are in place.
        canLoadMore = true
    }

    override fun showErrorMessage(msg: String) {
        swipeRefresh.isRefreshing = false
        list.goToState(StatefulGroupView.State.TIMEOUT_STATE)
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun showTimeoutMessage() {
        swipeRefresh.isRefreshing = false
        list.goToState(StatefulGroupView.State.TIMEOUT_STATE)
        Toast.makeText(requireContext(), R.string.error_timeout, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only a toast; the list keeps its current state.
     */
    override fun showRetry() {
        Toast.makeText(requireContext(), R.string.error_timeout, Toast.LENGTH_SHORT).show()
    }

    /**
     * Stops the swipe spinner so that only the list's progress state shows.
     */
    override fun showProgress() {
        swipeRefresh.isRefreshing = false
        list.goToState(StatefulGroupView.State.PROGRESS_STATE)
    }

    override fun hideProgress() {
        swipeRefresh.isRefreshing = false
        list.goToState(StatefulGroupView.State.NORMAL_STATE)
    }

    /**
     * Dismisses the progress dialog of clear / remove.
     */
    override fun showEmpty() {
        progressDialog.dismiss()
    }

    override fun onMessageRemoved(position: Int) {
        adapter.removeMessageAt(position)
    }

    override fun openMessage(inboxMessage: InboxMessage) {
        startActivity(InboxMessageDetailsActivity.newIntent(requireContext(), inboxMessage.id))
    }

    override fun showLoginPrompt() {
        progressDialog.show()
    }

    /**
     * Shares the message's link, making (and caching through the presenter) a short link first
     * when none was made before.
     */
    override fun openLink(link: String?, inboxMessage: InboxMessage) {
        // The title and a blank line go before the link in the shared text and the link's
        // description.
        val content = inboxMessage.title + "\r\n\r\n"
        // A link made earlier is shared at once, without building a new one.
        if (link != null) {
            share(content + link)
            return
        }
        // The short link points at the message's deep link.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse(DeepLinks.inboxLink(inboxMessage.id)))
            .setDomainUriPrefix("https://links.app.example/download")
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder().setMinimumVersion(69).build())
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle(inboxMessage.title.toString())
                    .setDescription(content)
                    .build()
            )
            .buildShortDynamicLink(2)
            .addOnCompleteListener { result ->
                if (result.isSuccessful && isAdded) {
                    // isAdded guards requireContext and startActivity, because the result can
                    // arrive after the fragment has been detached.
                    val shortLink = result.result!!.shortLink.toString()
                    presenter.openLink(inboxMessage.id, shortLink)
                    share(content + shortLink)
                }
            }
            .addOnFailureListener { exception ->
                if (isAdded) Toast.makeText(requireContext(), exception.message, Toast.LENGTH_LONG).show()
            }
    }

    private fun share(text: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // A chooser lets the user pick the app each time rather than using a default.
        startActivity(Intent.createChooser(intent, getString(R.string.share_inbox)))
    }

    override fun showToastResId(msgRes: Int) {
        Toast.makeText(requireContext(), msgRes, Toast.LENGTH_SHORT).show()
    }

    override fun showMessageResId(msgRes: Int) {
        swipeRefresh.isRefreshing = false
        // Handled like a failed load: the swipe spinner stops and the list shows its timeout
        // state.
        list.goToState(StatefulGroupView.State.TIMEOUT_STATE)
        Toast.makeText(requireContext(), msgRes, Toast.LENGTH_SHORT).show()
    }

    override fun showToast(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    // endregion

    companion object {
        @JvmStatic
        fun newInstance(): InboxMessagesFragment = InboxMessagesFragment()
    }
}
