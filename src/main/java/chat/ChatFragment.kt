/*
 * A bottom-sheet chat screen that shows one channel's messages in a reversed list. It sends text,
 * location and cropped camera or gallery images through a presenter, and pages older messages in
 * as the user scrolls up. onCreate reads the channel id, then injects and attaches the presenter;
 * onViewCreated builds the list, opens the channel and wires the buttons. The presenter calls back
 * through the ChatView methods to fill, append, replace or update rows, and event-bus message
 * events are forwarded to it while the fragment is started. The scroll listener and those
 * callbacks share the flags endReached, canLoadMore and atBottom.
 */
package chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.result.contract.ActivityResultContracts
import com.afollestad.materialdialogs.MaterialDialog
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import chat2.ChatMessage
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.config2.Session
import app.di.chat.ChatComponentImpl
import app.di.chat.ChatModule
import javax.inject.Inject
import kotlinx.android.synthetic.main.layout_chat.*
import org.greenrobot.eventbus.ThreadMode
import app.lemon.R
import sd.lemon.app.LemonApp
import sd.lemon.commons.widgets.StatefulGroupView
import sd.lemon.place.picker.PlacePickerActivity

class ChatFragment : BottomSheetDialogFragment(), ChatView {

    @Inject
    lateinit var session: Session

    @Inject
    lateinit var presenter: ChatPresenter
    private var recyclerView: RecyclerView? = null
    private var adapter: MessageAdapter? = null
    /**
     * Read from the arguments in onCreate and passed unchanged to openChannel, so it is null when
     * newInstance was given null.
     */
    private var channelId: String? = null
    private val handler = Handler()

    /**
     * Set once an older-page load comes back empty, which stops further paging; setMessages clears
     * it when a fresh list arrives.
     */
    private var endReached = false
    /**
     * Cleared when an older-page request starts and set again in appendMessages, so at most one
     * such request is pending at a time.
     */
    private var canLoadMore = true
    /**
     * True while the list cannot scroll further down, that is while the newest message at position
     * 0 is in view; newMessages only auto-scrolls when this holds.
     */
    private var atBottom = true

    /**
     * Despite the names, the scroll listener stores the layout's child count here and the first
     * visible adapter position in lastVisibleItem.
     */
    var firstVisibleItem: Int = 0
    var totalItemCount: Int = 0
    var lastVisibleItem: Int = 0

    // launchers
    val placePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val resultIntent = result.data
            resultIntent?.let {
                // Both coordinates fall back to 0.0 when the picker result lacks the extra, and
                // that value is still sent.
                val lat: Double = resultIntent
                        .getDoubleExtra("EXTRA_LAT", 0.0)
                val lng: Double = resultIntent
                        .getDoubleExtra("EXTRA_LNG", 0.0)
                presenter.sendLocationMessage(lat, lng)
            }
        }
    }
    val galleryLauncher = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            // The cropped result's file path is handed straight to the presenter; a failed or
            // cancelled crop sends nothing.
            val path = result.getUriFilePath(requireContext(), true)
            presenter.sendImageMessage(path)
        }
    }
    val cameraLauncher = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            val path = result.getUriFilePath(requireContext(), true)
            presenter.sendImageMessage(path)
        }
    }
    /**
     * Only a result that mentions CAMERA is handled: a grant opens the camera-only cropper, and a
     * denial shows one of two dialogs.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        if (permissions.containsKey(Manifest.permission.CAMERA)) {
            if (permissions[Manifest.permission.CAMERA] == true) {
                cameraLauncher.launch(
                        CropImageContractOptions(null, CropImageOptions(imageSourceIncludeGallery = false, imageSourceIncludeCamera = true))
                )
            } else {
                // Keeps the segment after the first slash of the font resource string, so a value
                // without a slash throws IndexOutOfBoundsException here.
                val fontFamilyName = getString(R.string.app_font).split("/")[1]
                // A true rationale check means the user may still be asked again, so only an
                // explanation is shown. Otherwise the dialog offers the app's system settings
                // page, the only place the permission can then be granted.
                val dialog = if (ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(),
                                Manifest.permission.CAMERA
                        )
                ) {
                    MaterialDialog.Builder(requireContext())
                            .content(R.string.camera_permission_needed)
                            .positiveText(R.string.ok)
                            .typeface(fontFamilyName, fontFamilyName)
                            .onPositive { dialog, _ -> dialog.dismiss() }
                } else {
                    MaterialDialog.Builder(requireContext())
                            .content(R.string.camera_permission_denied)
                            .positiveText(R.string.open_settings)
                            .negativeText(R.string.cancel)
                            .typeface(fontFamilyName, fontFamilyName)
                            .onPositive { dialog, _ ->
                                startActivity(
                                        Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.parse("package:${requireContext().packageName}")
                                        )
                                )
                                dialog.dismiss()
                            }
                }
                dialog.show()
            }
        }
    }

    private fun initDaggerComponent() {
        ChatComponentImpl.builder()
                .appComponent((requireActivity().application as LemonApp).appComponent)
                .chatModule(ChatModule())
                .build()
                .injectChatFragment(this)
        presenter.attachView(this)
    }

    private fun initRecycler() {
        adapter = session.let { MessageAdapter(requireContext(), it) }
        stateful_recycler.init(adapter) { presenter.retry() }
        stateful_recycler.setEmptyView(LayoutInflater.from(context).inflate(R.layout.view_empty_chat, null, false))
        recyclerView = stateful_recycler.recyclerView
        val layoutManager = LinearLayoutManager(context)
        // Reversed layout puts adapter position 0 at the bottom, so the newest message sits at
        // index 0 and older pages are added at the end.
        layoutManager.reverseLayout = true
        recyclerView?.layoutManager = layoutManager
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Direction 1 asks whether the list can still move down toward position 0; if not,
                // the user is at the newest message and the scroll button is hidden.
                if (recyclerView.canScrollVertically(1)) {
                    atBottom = false
                    scroll_btn.visibility = View.VISIBLE
                } else {
                    atBottom = true
                    scroll_btn.visibility = View.INVISIBLE
                }
                // A negative dy means scrolling up toward older messages, the only direction that
                // can trigger paging.
                if (!endReached && dy < 0) {
                    firstVisibleItem = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    lastVisibleItem = layoutManager.findFirstVisibleItemPosition()

                    // Fires when the visible rows reach the oldest loaded item, e.g. 10 children
                    // starting at position 40 of 50 items gives 10 + 40 >= 50.
                    if (canLoadMore && firstVisibleItem + lastVisibleItem >= totalItemCount) {
                        canLoadMore = false
                        // Posting defers the adapter change until the current scroll callback
                        // returns. The null entry added at the older end is taken off again by
                        // removeLastAndAppend in appendMessages.
                        handler.post {
                            adapter?.addMessage(null)
                            presenter.loadOlderMessages()
                        }
                    }
                }
            }
        })
    }

    private fun setupClickListeners() {
        send_iv.setOnClickListener {
            // Whatever text is typed goes to the presenter, and the field is cleared right after.
            val text = message_et.text.toString()
            presenter.sendTextMessage(text)
            message_et.setText("")
        }
        scroll_btn.setOnClickListener {
            scrollToBottom()
        }
        attach_chat.setOnClickListener {
            val dialog = AttachmentsDialogFragment.newInstance()
            dialog.setAttachmentsListener(object : AttachmentsDialogFragment.AttachmentsListener {
                override fun onLocationClick() {
                    placePickerLauncher.launch(
                            Intent(requireContext(), PlacePickerActivity::class.java)
                    )
                    dialog.dismiss()
                }

                override fun onCameraClick() {
                    // The camera opens directly only when permission is already held; otherwise
                    // permissionLauncher asks and opens it on a grant.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraLauncher.launch(
                                CropImageContractOptions(null, CropImageOptions(imageSourceIncludeGallery = false, imageSourceIncludeCamera = true))
                        )
                    } else {
                        permissionLauncher.launch(
                                arrayOf(Manifest.permission.CAMERA)
                        )
                    }
                    // The attachment sheet is closed in both branches, before any launched screen
                    // returns.
                    dialog.dismiss()
                }

                override fun onGalleryClick() {
                    galleryLauncher.launch(
                            CropImageContractOptions(null, CropImageOptions(imageSourceIncludeGallery = true, imageSourceIncludeCamera = false))
                    )
                    dialog.dismiss()
                }
            })
            dialog.show(childFragmentManager, "AttachmentsDialogFragment")
        }
    }

    private fun scrollToBottom() {
        // Posting lets a pending adapter change be laid out first; position 0 is the newest
        // message because of the reversed layout.
        recyclerView?.post { recyclerView?.scrollToPosition(0) }
    }

    ///// presenter callbacks /////

    override fun setMessages(Messages: List<ChatMessage>) {
        // A fresh list may have more history, so paging is allowed again.
        endReached = false
        adapter?.update(Messages)
        stateful_recycler.updateState()
    }

    override fun newMessages(messages: List<ChatMessage>) {
        adapter?.replaceMessages(*messages.toTypedArray())
        stateful_recycler.updateState()
        if (atBottom) scrollToBottom()
    }

    override fun addLocalMessage(message: ChatMessage) {
        // Unlike newMessages, a message the user just sent always scrolls the list down, even if
        // they had scrolled up.
        adapter?.replaceMessages(message)
        stateful_recycler.updateState()
        scrollToBottom()
    }

    override fun replaceMessage(message: ChatMessage) {
        // The pending row is matched using the message's status value; a negative index means no
        // match and the call does nothing.
        val ix = adapter?.findNotSentMessageBySendingId(message.status)!!
        if (ix >= 0) {
            adapter?.updateMessageAt(ix, message)
        }
    }

    override fun updateMessage(message: ChatMessage) {
        // Rows are matched by messageId, and an unknown id is ignored.
        val ix = adapter?.indexOfMessage(message.messageId)!!
        if (ix >= 0) adapter?.updateMessageAt(ix, message)
    }

    override fun appendMessages(Messages: List<ChatMessage>) {
        // An empty page marks the end of history; canLoadMore is still reset, but endReached keeps
        // the listener from requesting again.
        if (Messages.isEmpty()) endReached = true
        adapter?.removeLastAndAppend(Messages)
        stateful_recycler.updateState()
        canLoadMore = true
    }

    override fun showProgress() {
        stateful_recycler.goToState(StatefulGroupView.State.PROGRESS_STATE)
    }

    override fun hideProgress() {
        stateful_recycler.goToState(StatefulGroupView.State.NORMAL_STATE)
    }

    override fun showTimeoutMessage() {
        stateful_recycler.goToState(StatefulGroupView.State.TIMEOUT_STATE)
    }


    override fun showErrorMessage(message: String) {
        // Moves the list into its error state and also shows the text, whereas showError below
        // leaves the list state untouched.
        stateful_recycler.goToState(StatefulGroupView.State.BUSINESS_ERROR_STATE)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun showError(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    ////// event bus callbacks ////////////

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewMessageEvent(newMessageEvent: NewMessageEvent) {
        // ThreadMode.MAIN delivers the event on the main thread, so the presenter's view callbacks
        // can touch views directly.
        presenter.onNewMessageEvent(newMessageEvent)
    }


    ////// android lifecycle /////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        channelId = arguments?.getString("EXTRA_CHANNEL_ID")
        // Injection and presenter attachment happen here, before any view exists, so presenter and
        // session are ready when onViewCreated runs.
        initDaggerComponent()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
        // Called after initRecycler so the adapter exists when the presenter starts calling back.
        presenter.openChannel(channelId)

        setupClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means message events are received only
        // while the fragment is started.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }


    override fun onStop() {
        super.onStop()
        // The isRegistered check keeps unregister from running for a subscriber that is not
        // registered.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initDaggerComponent, ending the presenter's work when the
        // fragment itself is destroyed.
        presenter.destroy()
    }

    companion object {

        @JvmStatic
        fun newInstance(channelId: String?): ChatFragment {
            val fragment = ChatFragment()
            val args = Bundle()
            // The key must match the one read in onCreate, or channelId stays null.
            args.putString("EXTRA_CHANNEL_ID", channelId)
            fragment.arguments = args
            return fragment
        }
    }

}
