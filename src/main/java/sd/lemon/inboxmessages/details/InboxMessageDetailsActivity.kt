/*
 * Shows one inbox message, chosen by an integer id in the launching intent, and passes user
 * actions to an injected presenter that decides what to display. onCreate injects dependencies,
 * attaches this activity as the presenter's view, then asks the presenter to set the title and
 * load the message. The presenter then calls back into the view methods here for progress,
 * content, header image, likes, errors and sharing. A message body is either Base64 HTML rendered
 * in a WebView styled for the current night mode, or plain text. Sharing uses a link the presenter
 * already supplies, or else builds a short Firebase dynamic link and reports it back to the
 * presenter.
 */
package sd.lemon.inboxmessages.details

import analytics.LemonAnalytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import com.google.android.material.snackbar.Snackbar
import com.stfalcon.frescoimageviewer.ImageViewer
import app.config2.Session
import app.inbox.di.DaggerInboxMessageDetailsComponent
import app.inbox.di.InboxMessageDetailsModule
import wellalin.InboxMessageDetailsPresenter
import wellalin.InboxMessageDetailsView
import wellalin.InboxUpdatedEvent
import kotlinx.android.synthetic.main.activity_inbox_message_details.*
import links.DeepLinks
import app.inbox.replies.WellaLinDialogFragment
import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.TimeAgo
import sd.lemon.commons.TimeUtil
import sd.lemon.commons.Utils
import sd.lemon.domain.inboxmessages.model.InboxMessage
import sd.lemon.inboxmessages.services.GetNotViewedInboxMessagesTotalService
import java.nio.charset.Charset
import javax.inject.Inject

class InboxMessageDetailsActivity : BaseActivity(), InboxMessageDetailsView {

    @Inject
    lateinit var presenter: InboxMessageDetailsPresenter

    @Inject
    lateinit var session: Session

    /**
     * Must run before presenter or session is used: both are lateinit and stay unset until
     * inject(this), so reading them earlier throws.
     */
    private fun initDaggerComponent() {
        DaggerInboxMessageDetailsComponent.builder()
                .appComponent(appComponent)
                .inboxMessageDetailsModule(InboxMessageDetailsModule())
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inbox_message_details)
        ButterKnife.bind(this)
        initDaggerComponent()

        // Attached before loading so that callbacks triggered by loadInboxMessage find a view;
        // onDestroy detaches it again.
        presenter.attachView(this)

        setupViews()

        // A missing extra yields 0, so the title becomes "#0" and id 0 is loaded. For example, id
        // 42 gives the title "#42". The key must match the one written by newIntent.
        val messageId = intent.getIntExtra(
            "EXTRA_INBOX_MESSAGE_ID",
            0
        )

        presenter.setInboxTitle("#$messageId")
        presenter.loadInboxMessage(messageId)

        LemonAnalytics.GeneralEvents.viewInboxMessageDetails(messageId)
    }

    private fun setupViews() {
        likeButton.setOnClickListener {
            presenter.onLikeClick()
        }
        // Comments and share stay hidden until showInboxMessage decides by message type; only the
        // ADS branch reveals them.
        commentsLayout.visibility = View.GONE
        shareButton.visibility = View.GONE
    }

    override fun setToolbarTitle(toolbarTitle: String?) {
        // The toolbar is installed as the action bar whenever the title is set, so the presenter
        // may call this at any time; a null title leaves the bar's current title in place.
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            if (toolbarTitle != null) actionBar.setTitle(toolbarTitle)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unsubscribe()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The Up arrow behaves like Back, and the call still falls through to the
                // superclass.
                onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun showProgress() {
        progress.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progress.visibility = View.GONE
    }

    override fun showImage(imageUrl: String) {
        headerImage.visibility = View.VISIBLE
        // Picasso loads the image asynchronously; tapping it lets the presenter decide, for
        // example by calling showImageOverlay.
        com.squareup.picasso.Picasso.with(this)
            .load(imageUrl)
            .into(headerImage)
        headerImage.setOnClickListener {
            presenter.onImageClick()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun showMessageContent(message: InboxMessage) {
        messageContainer.visibility = View.VISIBLE
        messageWebView.visibility = View.VISIBLE
        messageTitle.text = message.title
        subTitle.text = TimeAgo.toTimeAgo(TimeUtil.getDate(message.createdAt).time)


        // The body is Base64-encoded HTML decoded as UTF-8 text; a null message is passed to the
        // decoder as an empty string.
        val bytes = android.util.Base64.decode(message.message ?: "", android.util.Base64.DEFAULT)
        val plainString = String(bytes, Charset.forName("UTF-8"))


        messageWebView.settings.javaScriptEnabled = true
        // Hides the content spinner once the page reports full progress. The spinner is made
        // visible just after this client is set, and stays visible if the page never reaches 100.
        messageWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    contentProgress.visibility = View.GONE
                }
            }
        }
        contentProgress.visibility = View.VISIBLE

        // Match the page colours to the system night mode
        val nightModeFlags = this.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        // The mask keeps only the night-mode bits of uiMode. If any link in the resources chain is
        // null, the result is null, which never equals UI_MODE_NIGHT_YES, so light styling is
        // used.
        val isDark = nightModeFlags == Configuration.UI_MODE_NIGHT_YES

        // The page is built as a style block followed by a body wrapping the decoded HTML. The
        // .dark-mode rule comes after the base body rule, so with equal specificity the class
        // rule's colours win.
        val finalHtml = StringBuilder()

        finalHtml.append("<style>")

        finalHtml.append(
            "@font-face {font-family: 'app-font'; src: url('file:///android_asset/fonts/SST_Arabic_Medium.ttf')}"
        )

        finalHtml.append(
            "body {direction: rtl; text-align: right; font-family:'app-font'; background-color: white; color: black;}"
        )

        finalHtml.append(
            ".dark-mode {background-color: #1E272E; color: white !important;}"
        )

        // In dark mode, paragraph text is forced white with !important so it beats colours set
        // without !important on paragraphs inside the message.
        if (isDark) {
            finalHtml.append(
                "p {color: white !important;}"
            )
        }

        finalHtml.append("</style>")

        finalHtml.append(if (isDark) "<body class='dark-mode'>" else "<body>")
        finalHtml.append(plainString)
        finalHtml.append("</body>")
        messageWebView.loadDataWithBaseURL("", finalHtml.toString(), "text/html", "UTF-8", "")
    }

    override fun showInboxMessage(msg: InboxMessage) {

        // Clears any earlier header image before the type-specific setup; showImage draws the
        // actual image separately.
        headerImage.setImageResource(android.R.color.transparent)
        // Only NOTIFICATION and ADS are handled. Any other type keeps the visibility from
        // setupViews, though likes, the service start and the share listener below still apply.
        if (msg.getInboxTypeEnum() === InboxMessage.InboxType.NOTIFICATION) {
            headerLogo.setImageResource(R.drawable.ic_inbox_notification)
            commentsLayout.visibility = View.GONE
            shareButton.visibility = View.GONE

        } else if (msg.getInboxTypeEnum() === InboxMessage.InboxType.ADS) {
            headerLogo.setImageResource(R.drawable.ic_offer)
            commentsLayout.visibility = View.VISIBLE
            shareButton.visibility = View.VISIBLE
            likeCount.text = Utils.formatNumber(msg.likesCount.toLong())
            commentCount.text = Utils.formatNumber(msg.commentsCount.toLong())
            commentsButton.setOnClickListener {
                val wellaLinDialog = WellaLinDialogFragment.newInstance(msg.id)
                wellaLinDialog.show(
                    supportFragmentManager, "WellaLinDialogFragment"
                )
            }
            // The action button appears only when the message has an action, labelled with its
            // name. Tapping it opens actionLink with ACTION_VIEW and lets the system pick the
            // handler.
            if (msg.inboxAction == null) {
                actionButton.visibility = View.GONE
            } else {
                actionButton.visibility = View.VISIBLE
                actionButtonText.text = msg.inboxAction?.name

                actionButton.setOnClickListener {
                    if (msg.inboxAction != null) {
                        val url = msg.inboxAction?.actionLink
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        ContextCompat.startActivity(this, intent, null)
                    }
                }
            }

            // When interactions are not allowed, the comments row is hidden again after being
            // shown above; the share button stays visible.
            if (!msg.allowInteractions)
                commentsLayout.visibility = View.GONE
        }

        // Like state is applied for every message type, not just ads.
        updateLikes(msg.isLiked, msg.likesCount)

        // Started each time a message is shown, regardless of type.
        startService(
            Intent(
                this,
                GetNotViewedInboxMessagesTotalService::class.java
            )
        )
        shareButton.setOnClickListener {
            presenter.onShareClick(msg)
        }
    }

    /**
     * Every error path shows the same long snackbar, whose action asks the presenter to retry.
     */
    private fun showSnackbar(msg: String) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).setAction(
            R.string.error_try_again
        ) { presenter.onRetryClick() }.show()
    }

    override fun showErrorResource(err: Int) {
        showSnackbar(getString(err))
    }

    override fun showErrorMessage(err: String) {
        showSnackbar(err)
    }

    override fun showTimeoutMessage() {
        showSnackbar(getString(R.string.error_timeout))
    }

    override fun postUpdatedEvent() {
        // Posted sticky, so subscribers that register later still receive the latest
        // InboxUpdatedEvent.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(InboxUpdatedEvent())
    }

    override fun showImageOverlay(message: String, imageUrl: String) {
        // Inflated with a null parent, then handed to the viewer as an overlay above the single
        // image, with the given text as its caption.
        val view: View = LayoutInflater.from(this).inflate(R.layout.layout_inbox_message_image_overlay, null, false)
        val desc_tv: TextView = view.findViewById(R.id.inboxMessageImageDesc)
        desc_tv.text = message

        ImageViewer.Builder(this, listOf(imageUrl))
            .hideStatusBar(true)
            .setOverlayView(view)
            .show()
    }

    override fun updateLikes(liked: Boolean, likesCount: Int) {

        // A filled thumb means liked and an outline means not liked; the count is formatted by
        // Utils.formatNumber.
        val likeImageId =
            if (liked) R.drawable.ic_baseline_thumb_up_24 else R.drawable.ic_outline_thumb_up_24

        likeCount.text = Utils.formatNumber(likesCount.toLong())
        likeImage.setImageResource(likeImageId)
    }

    override fun shareInboxMessage(
        dynamicLink: String?,
        inboxMessage: InboxMessage
    ) {
        // The deep link is used only when no dynamic link is supplied.
        val inboxDeepLink = DeepLinks.inboxLink(inboxMessage.id)
        // The title, then a blank line, then the link. For example, title "Offer" and link L give
        // "Offer\r\n\r\nL".
        var content = inboxMessage.title + "\r\n\r\n"
        if (dynamicLink != null) {
            content += dynamicLink

            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, content)
            }

            startActivity(
                    Intent.createChooser(
                            intent,
                            getString(R.string.share_inbox)
                    )
            )
        } else {
            // With no supplied link, a short dynamic link is built around the inbox deep link. Its
            // social preview uses the title, the content text so far as description, and an image
            // only when imageUrl is not null or empty.
            com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(inboxDeepLink))
                .setDomainUriPrefix("https://links.app.example/download")
                .setAndroidParameters(
                    com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters.Builder()
                        .setMinimumVersion(69)
                        .build()
                )
                .setIosParameters(
                    com.google.firebase.dynamiclinks.DynamicLink.IosParameters.Builder(
                        if ("prod" == "dev") "sd.lemon.dev" else "sd.lemon"/* bundle ID */
                    )
                        .setAppStoreId("YOUR_APP_STORE_ID")
                        .setIpadBundleId(
                            if ("prod" != "dev") "sd.lemon" else "sd.lemon.dev"
                        )
                        .build()
                )
                .setSocialMetaTagParameters(
                    com.google.firebase.dynamiclinks.DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(inboxMessage.title.toString())
                        .setDescription(content)
                        .apply {
                            val imageURL = inboxMessage.imageUrl
                            if (!imageURL.isNullOrEmpty()) setImageUrl(Uri.parse(imageURL))
                        }
                        .build()
                )
                .buildShortDynamicLink(2)
                .addOnCompleteListener { result ->
                    if (result.isSuccessful) {
                        // On success, the short link is sent to the presenter through
                        // saveShareLink and then appended to the content. It is shared through the
                        // same chooser as the first branch.
                        val shortLink: Uri? = result.result?.shortLink
                        presenter.saveShareLink(inboxMessage.id, shortLink.toString())

                        val finalContent = "$content$shortLink"
                        val intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, finalContent)
                        }
                        startActivity(
                            Intent.createChooser(
                                intent,
                                getString(R.string.share_inbox)
                            )
                        )
                    }
                }
                .addOnFailureListener { exception ->
                    exception.printStackTrace()
                    // A failed link build is reported as a long toast with the exception's
                    // message, and nothing is shared.
                    Toast.makeText(this, exception.message, Toast.LENGTH_LONG).show()
                }

        }
    }

    /**
     * Plain-text counterpart of showMessageContent: the message is shown as is, without Base64
     * decoding, and the WebView and its spinner are left untouched.
     */
    override fun showMessageText(message: InboxMessage) {
        messageText.visibility = View.VISIBLE
        messageContainer.visibility = View.VISIBLE
        messageTitle.text = message.title
        messageText.text = message.message
        subTitle.text = TimeAgo.toTimeAgo(TimeUtil.getDate(message.createdAt).time)
    }

    companion object {

        @JvmStatic
        fun newIntent(
            context: Context,
            inboxMessageId: Int
        ): Intent {
            // The only code shown that writes the id extra; onCreate reads it back under the same
            // key.
            val intent = Intent(context, InboxMessageDetailsActivity::class.java)
            intent.putExtra("EXTRA_INBOX_MESSAGE_ID", inboxMessageId)
            return intent
        }
    }
}
