/*
 * Shows the signed-in user's account screen: name, phone, avatar and app version, plus a list of
 * rows that each open another screen, a dialog or a share intent. onCreateView inflates the layout
 * and builds the Session. onViewCreated then sets up the toolbar, fills in the user fields and
 * wires the click listeners. onResume fills the user fields again. The language and theme dialogs
 * store the choice and then restart ServicePickerActivity as a fresh task. The invite flow copies
 * a link to the clipboard and offers Facebook and WhatsApp shortcuts.
 */
package account

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair

import butterknife.ButterKnife

import com.google.android.material.appbar.MaterialToolbar

import de.hdodenhof.circleimageview.CircleImageView

import app.config2.Session

import app.config3.AppConfig

import analytics.LocaleManager
import analytics.PreferencesManager

import com.squareup.picasso.Picasso

import com.afollestad.materialdialogs.MaterialDialog

import app.lemon.R
import app.lemon.ServicePickerActivity
import sd.lemon.commons.BaseFragment
import sd.lemon.contactus.ContactUsActivity
import sd.lemon.mypoints.MyPointsActivity
import sd.lemon.notificationsettings.NotificationsSettingsActivity
import sd.lemon.user.profile.ProfileActivity
import sd.lemon.user.updateprofile.UpdateProfileActivity

class AccountFragment : BaseFragment() {

    private var session: Session? = null

    companion object {
        @JvmStatic
        fun newInstance() = AccountFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_my_account, container, false)
        ButterKnife.bind(this, view)
        // session exists only once the view has been created. Every later use goes through ?.
        // apart from the !! in showInviteDialog.
        session = Session(PreferencesManager(requireContext()), LocaleManager(requireContext()))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        bindUserInfo()
    }

    /**
     * Runs after onCreateView, so session is already set when bindUserInfo and setupClickListeners
     * read it. On first display the user fields are bound here and again in onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        bindUserInfo()
        setupClickListeners()

        view.findViewById<TextView>(R.id.app_version_text_view).text =
            ServicePickerActivity.getAppVersionName(activity)

        view.findViewById<CircleImageView>(R.id.profile_image_view).setOnClickListener {
            openProfile(it)
        }
    }

    /**
     * The cast assumes the host activity is an AppCompatActivity; any other host throws
     * ClassCastException here. The up arrow is turned off because this screen is a top-level
     * tab-style page.
     */
    private fun initToolbar() {
        val toolbar = requireView().findViewById<MaterialToolbar>(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.let {
            it.setTitle(R.string.my_account)
            it.setDisplayHomeAsUpEnabled(false)
        }
    }

    /**
     * Re-reads the user from session on each call, so changes saved by other screens appear when
     * this fragment resumes. With a null or empty thumbnail URL, Picasso is not called and the
     * image view keeps whatever it showed before. With a failed load, ic_user is shown.
     */
    private fun bindUserInfo() {
        requireView().findViewById<TextView>(R.id.user_name_text_view).text = session?.getUser()?.fullName
        requireView().findViewById<TextView>(R.id.user_phone_text_view).text = session?.getUser()?.mobileNumber

        val thumbnail = session?.getUser()?.thumbnailUrl
        if (!thumbnail.isNullOrEmpty()) {
            Picasso.with(requireContext())
                .load(thumbnail)
                .error(R.drawable.ic_user)
                .into(requireView().findViewById<ImageView>(R.id.profile_image_view))
        }
    }

    /**
     * Every listener wraps a private method that takes the clicked view. Most of those methods
     * ignore the view.
     */
    private fun setupClickListeners() {
        requireView().findViewById<View>(R.id.rewards_layout).setOnClickListener { openMyPoints(it) }
        requireView().findViewById<View>(R.id.notifications_setting_layout).setOnClickListener {
            openNotificationSettings(it)
        }
        requireView().findViewById<View>(R.id.invite_layout).setOnClickListener { onInviteClicked(it) }
        requireView().findViewById<View>(R.id.contact_us_layout).setOnClickListener { openContactUs(it) }
        requireView().findViewById<View>(R.id.update_profile_button).setOnClickListener { openUpdateProfile(it) }
        requireView().findViewById<View>(R.id.change_language_layout).setOnClickListener { showLanguageDialog(it) }
        requireView().findViewById<View>(R.id.share_layout).setOnClickListener { shareApp(it) }
        requireView().findViewById<View>(R.id.change_theme_layout).setOnClickListener { showThemeDialog(it) }
        requireView().findViewById<View>(R.id.logout_layout).setOnClickListener { showLogoutDialog(it) }
        requireView().findViewById<View>(R.id.rate_now_layout).setOnClickListener { onRateClicked(it) }

    }

    /**
     * Passes the user id, which may be null, under EXTRA_USER_ID. It shares the avatar with the
     * next screen through a scene transition keyed by the view's transitionName.
     */
    private fun openProfile(view: View?) {
        var intent = Intent(activity, ProfileActivity::class.java)
        val userId = session?.getUser()?.userId
        intent.putExtra("EXTRA_USER_ID", userId)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireActivity(),
            Pair(requireView().findViewById<View>(R.id.profile_image_view), requireView().findViewById<View>(R.id.profile_image_view).transitionName)
        )
        startActivity(intent, options.toBundle())
    }

    private fun openMyPoints(view: View?) {
        startActivity(Intent(requireContext(), MyPointsActivity::class.java))
    }

    /**
     * The dialog font is the part of app_font after its first "/". The string must contain a "/"
     * or split(...)[1] throws. Logging out happens only on the positive button, after the dialog
     * is dismissed.
     */
    private fun showLogoutDialog(view: View?) {
        MaterialDialog.Builder(requireContext())
            .title(R.string.logout)
            .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
            .cancelable(true)
            .content(R.string.logout_confirm_text)
            .positiveText(R.string.ok)
            .onPositive { dialog, dialogAction ->
                dialog.dismiss()
                logout()
            }
            .negativeText(R.string.cancel)
            .onNegative { dialog, dialogAction -> dialog.dismiss() }
            .show()
    }

    /**
     * Flips the stored language instead of setting a given one, so callers must only call it when
     * the choice differs from the current language. CLEAR_TASK drops the whole back stack so every
     * screen is rebuilt in the new locale.
     */
    private fun openServicePicker() {
        val localeManager = LocaleManager(requireActivity())
        localeManager.toggleLanguage()
        val intent = Intent(requireActivity(), ServicePickerActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun showLanguageDialog(view: View?) {
        //true should be 0 where false should be 1 so u have to reverse the logic
        val isArabic = session?.isArabic() ?: true
        // Index 0 is Arabic and 1 is English, matching the order of the list passed to items(). A null
        // session is treated as Arabic.
        val selectedIndex = if (isArabic) 0 else 1
        MaterialDialog.Builder(requireActivity())
            .title(R.string.change_language)
            .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
            .items(listOf(getString(R.string.arabic), getString(R.string.english)))
            .itemsCallbackSingleChoice(selectedIndex) { dialog, _, which, _ ->
                dialog?.dismiss()
                // Toggles only when the picked index differs from the current language. Example:
                // isArabic is true and which is 1 (English), so openServicePicker runs. Picking
                // the already selected item returns false and changes nothing.
                if ((which == 0 && !isArabic) || (which == 1 && isArabic)) {
                    openServicePicker()
                    true
                } else {
                    false
                }
            }
            .show()
    }
    /**
     * Shares a store web link built from this app's package name. The chooser lets the user pick
     * any app that handles text/plain.
     */
    private fun shareApp(view: View?) {
        val appLink = "https://play.google.com/store/apps/details?id=" + requireActivity().packageName
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, appLink)
        startActivity(Intent.createChooser(intent, getString(R.string.share_app)))
    }

    /**
     * Two mappings turn the stored theme string into the dialog's preselected index. "light"
     * becomes 1 and then 0, "dark" becomes 2 and then 1, and anything else, including a null
     * session, becomes -1 and then 2 ("system").
     */
    private fun showThemeDialog(view: View?) {
        val currentTheme = session?.getAppTheme() // "light", "dark", "system"
        Log.d("TAG", "Theme: ${session?.getAppTheme()}")
        val selectedIndex = when (currentTheme) {
            "light" -> 1
            "dark" -> 2
            else -> -1
        }
        Log.d("TAG", "Theme mode: ${selectedIndex}")
        val defaultIndex = when (selectedIndex) {
            1 -> 0
            2 -> 1
            -1 -> 2
            else -> 2
        }
        Log.d("TAG", "Theme selected: ${defaultIndex}")
        MaterialDialog.Builder(requireActivity())
            .title(R.string.change_theme)
            .typeface(getString(R.string.app_font).split("/")[1], getString(R.string.app_font).split("/")[1])
            .items(listOf(getString(R.string.light_mode), getString(R.string.night_mode), getString(R.string.system_mode)))
            .itemsCallbackSingleChoice(defaultIndex) { dialog, _, which, _ ->
                dialog?.dismiss()
                // The index is passed straight to applyTheme, which uses the same 0 light, 1 dark,
                // 2 system order as the items list.
                if (which in 0..2) {
                    applyTheme(which)
                    true
                } else {
                    false
                }
            }
            .show()
    }

    /**
     * The strings written here ("light", "dark", "system") are the same ones showThemeDialog reads
     * back. Any mode other than 0 or 1 falls through to follow-system.
     */
    private fun applyTheme(mode: Int) {
        when (mode) {
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                session?.setAppTheme("light")
            }

            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                session?.setAppTheme("dark")
            }

            else -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                session?.setAppTheme("system")
            }
        }

        // Restarts from ServicePickerActivity with a cleared task so that every activity is
        // recreated under the new night mode.
        val intent = Intent(requireActivity(), ServicePickerActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun onRateClicked(view: View?) {
        openPlayStore()
    }

    /**
     * Tries the market: scheme first, which opens an installed store app. If no activity handles
     * it, it falls back to the https store page. That second startActivity is not guarded, so a
     * device with no browser still throws.
     */
    private fun openPlayStore() {
        val appId = requireActivity().packageName
        val marketUri = Uri.parse("market://details?id=$appId")
        val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
        try {
            startActivity(marketIntent)
        } catch (exception: ActivityNotFoundException) {
            val playStoreUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appId)
            val playStoreIntent = Intent(Intent.ACTION_VIEW, playStoreUri)
            startActivity(playStoreIntent)
        }
    }

    private fun openNotificationSettings(view: View?) {
        startActivity(NotificationsSettingsActivity.createIntent(requireContext()))
    }

    /**
     * The link comes from a string resource, not from the session, so every user gets the same
     * invite link.
     */
    private fun onInviteClicked(view: View?) {
        val appLink = getString(R.string.app_invite_default_link)
        showInviteDialog(appLink)
    }

    private fun openContactUs(view: View?) {
        startActivity(Intent(requireContext(), ContactUsActivity::class.java))
    }

    /**
     * Only the Lollipop-and-later branch uses startActivityForResult with code 1000 and the shared
     * avatar transition. The older branch gets no result callback and relies on onResume to
     * refresh the user fields.
     */
    private fun openUpdateProfile(view: View?) {
        val intent = UpdateProfileActivity.createIntent(requireContext())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                Pair(requireView().findViewById<View>(R.id.profile_image_view), requireView().findViewById<View>(R.id.profile_image_view).transitionName)
            )
            startActivityForResult(intent, 1000, options.toBundle())
        } else {
            startActivity(intent)
        }
    }

    /**
     * 1000 must match the request code used in openUpdateProfile. Any other code or a non-OK
     * result leaves the screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    bindUserInfo()
                }
            }
        }
    }

    /**
     * The link is copied and the toast shown before the dialog opens, so it is already on the
     * clipboard even if the dialog's custom view is missing.
     */
    private fun showInviteDialog(appLink: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("App Invite Link", appLink)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(requireContext(), R.string.app_invite_link_copied, Toast.LENGTH_SHORT).show()

        // autoDismiss(false) stops the buttons from closing the dialog on their own, so onPositive
        // dismisses it explicitly. cancelable(false) means back press and outside taps do not
        // close it; only Finish does.
        val dialog = MaterialDialog.Builder(requireContext())
            .customView(R.layout.app_invite_next_dialog, false)
            .cancelable(false)
            .autoDismiss(false)
            .positiveText(R.string.finish)
            .onPositive { dialog, _ -> dialog.dismiss() }
            .show()

        // The dialog views are looked up and wired only when getCustomView() returns non-null.
        dialog.getCustomView()?.let {
            val linkTextView = it.findViewById<TextView>(R.id.linkTextView)
            val messageTextView = it.findViewById<TextView>(R.id.shareDialogMessageTextView)
            val linkViewGroup = it.findViewById<ViewGroup>(R.id.linkViewGroup)
            val facebookIconImageView = it.findViewById<ImageView>(R.id.facebookIconImageView)
            val whatsappIconImageView = it.findViewById<ImageView>(R.id.whatsappIconImageView)

            linkTextView.text = appLink
            // Tapping the link only shows the "copied" toast again. The clipboard was already set
            // on entry.
            linkViewGroup.setOnClickListener {
                showCopiedToast(it)
            }
            // The Arabic message is tried first from the session's region, then from the default
            // AppConfig, and ends as an empty string if both are null.
            var message = session?.getRegion()?.shareAndRewardsMessageAr
                ?: AppConfig.getDefault().shareAndRewardsMessageAr ?: ""

            // When isArabic() is false, the English message is used through the same fallback
            // chain. The !! throws if session is null.
            if (!session!!.isArabic()) {
                message = session?.getRegion()?.shareAndRewardsMessageEn
                    ?: AppConfig.getDefault().shareAndRewardsMessageEn ?: ""
            }
            messageTextView.text = message

            facebookIconImageView.setOnClickListener {
                shareToFacebook(appLink, it)
            }

            whatsappIconImageView.setOnClickListener {
                shareToWhatsApp(appLink, it)
            }
        }
    }

    private fun showCopiedToast(view: View?) {
        Toast.makeText(requireContext(), R.string.app_invite_link_copied, Toast.LENGTH_SHORT).show()
    }

    private fun shareToFacebook(appLink: String, view: View?) {
        shareToApp(appLink, "com.facebook.katana")
    }

    private fun shareToWhatsApp(appLink: String, view: View?) {
        shareToApp(appLink, "com.whatsapp")
    }

    /**
     * Targets one package directly, with no chooser. If that app is not installed, the
     * ActivityNotFoundException is caught and nothing visible happens.
     */
    private fun shareToApp(appLink: String, packageName: String) {
        try {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, appLink)
            shareIntent.type = "text/plain"
            shareIntent.setPackage(packageName)
            startActivity(shareIntent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
