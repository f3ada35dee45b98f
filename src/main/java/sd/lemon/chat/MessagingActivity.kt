/*
 * Shows a chat with a driver: a header with the driver's name and avatar, a button that opens the
 * dialer with the driver's number, and a ChatFragment for the message channel. createIntent packs
 * the channel id and driver details under EXTRA_ keys, and onCreate reads them back under the same
 * keys, so the two must change together. The chat fragment is added only on a fresh start; after
 * recreation the fragment manager restores the existing one.
 */
package sd.lemon.chat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import chat.ChatFragment
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_chat_with_driver.*
import app.lemon.R
import sd.lemon.commons.BaseActivity

class MessagingActivity : BaseActivity() {

    private fun bindDriverInfo(driverName: String?,
                               mobile: String?,
                               avatar: String?) {
        // A null or blank URL skips loading, leaving the image view as it is; otherwise ic_user is
        // shown while loading and on failure.
        if (avatar != null && avatar.trim().length > 0) {
            Picasso.with(this)
                    .load(avatar)
                    .placeholder(R.drawable.ic_user)
                    .error(R.drawable.ic_user)
                    .into(userAvatarImageView)
        }
        driverNameTextView.text = driverName
    }


    private fun initToolbar() {
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = ""
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.applyStatusBarIconColors()
        setContentView(R.layout.activity_chat_with_driver)

        val channelId = intent.getStringExtra("EXTRA_CHANNEL_ID")

        initToolbar()

        val driverName = intent.getStringExtra("EXTRA_DRIVER_NAME")
        val driverMobile = intent.getStringExtra("EXTRA_DRIVER_MOBILE")
        val driverAvatar = intent.getStringExtra("EXTRA_DRIVER_AVATAR")
        bindDriverInfo(driverName, driverMobile, driverAvatar)

        // Created on every onCreate but only added when savedInstanceState is null.
        val fragment = ChatFragment.newInstance(channelId)
        commsButton.setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in without placing the call, so
            // no call permission is needed.
            val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$driverMobile"))
            startActivity(callIntent)
        }

        // On recreation the tagged fragment already exists, and adding another would stack two
        // chat views.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.contentView, fragment, "messaging_fragment")
                    .commit()
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                onBackPressed()
                // Returning true consumes the up-arrow event so it is not also handled by the
                // superclass.
                return true
            }
        }

        return super.onOptionsItemSelected(item)

    }

    /**
     * Use this factory to start the screen; channelId is required, while the driver fields may be
     * null.
     */
    companion object MessagingIntentFactory {
        @JvmStatic
        fun createIntent(context: Context, channelId: String,
                         driverName: String?, mobile: String?,
                         avatar: String?): Intent {
            val intent = Intent(context, MessagingActivity::class.java)
            intent.putExtra("EXTRA_CHANNEL_ID", channelId)
            intent.putExtra("EXTRA_DRIVER_NAME", driverName)
            intent.putExtra("EXTRA_DRIVER_MOBILE", mobile)
            intent.putExtra("EXTRA_DRIVER_AVATAR", avatar)
            return intent
        }

    }
}
