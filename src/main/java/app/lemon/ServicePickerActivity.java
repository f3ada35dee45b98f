/*
 * Runs the main screen for a logged-in user: a bottom navigation bar swaps five content fragments,
 * and the home fragment's service choices open the matching feature screens. onCreate must run its
 * steps in order: bind views, inject and attach the presenter, create the session, then redirect
 * to login when no user is logged in, before any navigation or invite setup. Side flows share the
 * session: FCM token forwarding, pushed message dialogs, invite links built with Branch, and a
 * notification settings dialog that the presenter drives through the NotificationSettingsView
 * callbacks. EventBus registration in onStart and presenter detach in onDestroy bracket the event
 * handlers.
 */
package app.lemon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import account.AccountFragment;

import app.config2.ApiConfig;
import app.config2.Session;

import app.di.DaggerNotificationsSettingsComponent;
import app.di.NotificationsSettingsModule;

import app.notifications.NotificationSettingsDialogFragment;

import app.notifications.settings.NotificationSettingsPresenter;
import app.notifications.settings.NotificationSettingsView;

import analytics.CrashReporter;
import analytics.LocaleManager;
import analytics.PreferencesManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import events.MessageReceivedEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.BaselineLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import inbox.badge.UnviewedInboxBadgeCountEvent;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import sd.lemon.bus.main.BusMainActivity;
import sd.lemon.commons.BaseActivity;
import sd.lemon.commons.BaseFragment;
import sd.lemon.deeplinks.DeepLinkActivity;
import sd.lemon.domain.cartype.CarType;
import sd.lemon.domain.notificationssettings.model.NotificationSetting;
import sd.lemon.domain.order.Order;
import sd.lemon.food.deliveryaddress.DeliveryAddressActivity;
import sd.lemon.food.main.FoodMainActivity;
import sd.lemon.inboxmessages.InboxMessagesFragment;
import sd.lemon.inboxmessages.NotificationsActivity;
import sd.lemon.inboxmessages.services.GetNotViewedInboxMessagesTotalService;
import sd.lemon.lemonservices.ServicesPickerFragment;
import sd.lemon.orders.OrdersPagerFragment;
import sd.lemon.places.mapview.PlacesMapActivity;
import sd.lemon.pushnotification.UpdateUserNotificationService;
import sd.lemon.taxi.main.MainActivity;
import sd.lemon.tickets.ticketslist.TicketsPagerFragment;
import sd.lemon.user.login.LoginActivity;

/**
 * Implements NotificationSettingsView so the injected presenter can show the settings dialog,
 * change topic subscriptions and log the user out through this activity.
 */
public class ServicePickerActivity extends BaseActivity implements NotificationSettingsView {

    /**
     * Set by ButterKnife.bind in onCreate, so it must not be read before that call.
     */
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;

    @BindView(R.id.main_content)
    CoordinatorLayout main_content;

    /**
     * Package-private because Dagger field injection cannot fill private fields; null until
     * injectDependencies runs, detached in onDestroy.
     */
    NotificationSettingsPresenter presenter;
    /**
     * Assigned in onCreate after attachView; holds login state, region invite data, the saved
     * location, the pending referral order and the pending deep link.
     */
    private Session userSession;
    /**
     * Kept so a new pushed message dismisses the previous dialog instead of stacking a second one.
     */
    private MaterialDialog adsMessageDialog;
    /**
     * Kept so showWelcomeDialog can dismiss an open invite dialog before building a new one.
     */
    private MaterialDialog appInviteDialog;
    private ApiConfig apiConfig;

    /**
     * Last fragment handed to replaceContentFragment; the navigation listener and onBackPressed
     * test its type. It is null until the first tab is selected.
     */
    private BaseFragment currentFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarIconColors();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_collapsing_toolbar_contentview);

        // Binding must come before any use of bottomNavigationView, and injection before
        // attachView, because presenter is null until inject fills it.
        ButterKnife.bind(this);
        injectDependencies();
        presenter.attachView(this);

        // userSession must be set before fetchFcmToken, whose completion callback reads the access
        // token from it.
        userSession = new Session(new PreferencesManager(this), new LocaleManager(this));
        apiConfig = new ApiConfig(this);


        fetchFcmToken();

        Intent data = getIntent();

        // A launch intent that carries both title and body extras shows the message dialog at
        // once; the image extra is optional and stays null when absent, which the dialog treats as
        // no image. This runs before the login check below.
        if (data.hasExtra("NEW_MESSAGE_TITLE") &&
                data.hasExtra("NEW_MESSAGE_BODY")) {

            String notificationTitle = data.getStringExtra("NEW_MESSAGE_TITLE");
            String notificationBody = data.getStringExtra("NEW_MESSAGE_BODY");
            String notificationImage = null;

            if (data.hasExtra("NEW_MESSAGE_IMAGE_URL")) {
                notificationImage = data.getStringExtra("NEW_MESSAGE_IMAGE_URL");
            }

            onNewMessageEvent(new MessageReceivedEvent(notificationTitle, notificationBody, notificationImage));
        }

        // A logged-out user is sent to LoginActivity and this activity finishes; the return skips
        // every step below, so navigation, invite checks and settings loading run only for a
        // logged-in session.
        if (!userSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        // checkCampaignVersion may open the invite dialog, and loadSettings may later call back
        // into showNotificationDialog or the topic methods.
        checkCampaignVersion();
        initBranchDeepLinks();
        presenter.loadSettings();

        // Each tab returns true early when currentFragment already has that tab's fragment type,
        // so reselecting a tab does not rebuild or re-animate its content. Returning true keeps
        // the tapped item selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                BaseFragment fragment;
                switch (item.getItemId()) {
                    case R.id.action_home:
                        if (currentFragment != null && currentFragment instanceof ServicesPickerFragment) {
                            return true;
                        }
                        fragment = getHomeFragment(ServicePickerActivity.this);
                        showFragment(ServicePickerActivity.this, fragment);
                        return true;
                    case R.id.action_inbox:
                        if (currentFragment != null && currentFragment instanceof InboxMessagesFragment) {
                            return true;
                        }
                        fragment = InboxMessagesFragment.Companion.newInstance();
                        showFragment(ServicePickerActivity.this, fragment);
                        return true;
                    case R.id.action_my_orders:
                        if (currentFragment != null && currentFragment instanceof OrdersPagerFragment) {
                            return true;
                        }
                        fragment = OrdersPagerFragment.newInstance();
                        showFragment(ServicePickerActivity.this, fragment);
                        return true;
                    case R.id.action_my_tickets:
                        if (currentFragment != null && currentFragment instanceof TicketsPagerFragment) {
                            return true;
                        }
                        fragment = TicketsPagerFragment.newInstance();
                        showFragment(ServicePickerActivity.this, fragment);
                        return true;
                    case R.id.action_my_account:
                        if (currentFragment != null && currentFragment instanceof AccountFragment) {
                            return true;
                        }
                        fragment = AccountFragment.newInstance();
                        showFragment(ServicePickerActivity.this, fragment);
                        return true;
                }
                // An id that matches no case still returns true, marking the item selected without
                // changing the content.
                return true;
            }
        });

        // Update the unviewed inbox counter state
        Intent getTotalNotViewedInboxMessages = new Intent(this, GetNotViewedInboxMessagesTotalService.class);
        startService(getTotalNotViewedInboxMessages);

        // Fonts are set before selection; setSelectedItemId runs the listener above, and because
        // currentFragment is still null the home fragment is created and shown.
        setupBottomNavigationFont();
        bottomNavigationView.setSelectedItemId(R.id.action_home);

        // The referral order is cleared in the session before the taxi screen starts, so it is
        // used only once even if this activity is created again.
        if (userSession.getReferralShareOrder() != null) {
            Order referralShareOrder = userSession.getReferralShareOrder();
            userSession.saveReferralShareOrder(null);

            Intent openTaxi = new Intent(this, MainActivity.class);
            openTaxi.putExtra("EXTRA_ORDER", referralShareOrder);
            startActivity(openTaxi);
        }

        // The same one-time pattern as the referral order: a null or empty deep link is skipped,
        // and a present one is cleared before DeepLinkActivity opens it.
        if(userSession.getDeeplink() != null && !userSession.getDeeplink().isEmpty()){
            String deeplink = userSession.getDeeplink();
            userSession.setDeeplink(null);
            startActivity(DeepLinkActivity.createIntent(this, deeplink));
        }
    }

    private void dismissAdsDialog() {
        if (adsMessageDialog != null && adsMessageDialog.isShowing()) {
            adsMessageDialog.dismiss();
        }
    }

    private void dismissWelcomeDialog() {
        if (appInviteDialog != null && appInviteDialog.isShowing()) {
            appInviteDialog.dismiss();
        }
    }

    /**
     * With isWelcome true and an empty user id it shows the welcome dialog with the default link
     * resource and builds no link. Otherwise it asks Branch for a short link tagged with the
     * region's campaign version, then shows the welcome dialog when isWelcome is true or the link
     * dialog when false. If link creation reports an error, nothing is shown.
     */
    private void shareAppInvite(Boolean isWelcome) {
        if (TextUtils.isEmpty(userSession.getUser().getUserId()) && isWelcome) {
            showWelcomeDialog(getString(R.string.app_invite_default_link));

            return;
        }

        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("users/" + userSession.getUser().getUserId())
                .setTitle(getResources().getString(R.string.app_invite_content_title))
                .setContentDescription(getResources().getString(R.string.app_invite_content_description))
                .setContentImageUrl(apiConfig.getAppIcon())
                .addContentMetadata("user_id", userSession.getUser().getUserId())
                .addContentMetadata("fb:app_id", getResources().getString(R.string.facebook_app_id));

        // Appending an empty string turns the campaign version into its text form, e.g. 3 becomes
        // "3", since setCampaign takes a String.
        String campaignVersionString = userSession.getRegion().getCampaignVersion() + "";

        branchUniversalObject.generateShortUrl(this,
                new LinkProperties()
                        .setChannel("Facebook")
                        .setCampaign(campaignVersionString)
                        .setFeature("App Invite"),
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        if (error == null) {
                            if (isWelcome) {
                                showWelcomeDialogFromStatic(ServicePickerActivity.this, url);
                            } else {
                                showLinkDialogFromStatic(ServicePickerActivity.this, url);
                            }
                        }
                    }
                });
    }

    /**
     * These static helpers only forward to private members of the given activity; the anonymous
     * listeners below call them.
     */
    private static void showWelcomeDialogFromStatic(ServicePickerActivity servicePickerActivity, String url) {
        servicePickerActivity.showWelcomeDialog(url);
    }

    private static void showLinkDialogFromStatic(ServicePickerActivity servicePickerActivity, String url) {
        servicePickerActivity.showLinkDialog(url);
    }

    private static void handleDontShowAgain(ServicePickerActivity servicePickerActivity, View v) {
        servicePickerActivity.onDontShowAgainChecked(v);
    }

    private static ServicesPickerFragment getHomeFragment(ServicePickerActivity activity) {
        return activity.createHomeFragment();
    }

    private static void showFragment(ServicePickerActivity activity, BaseFragment fragment) {
        activity.replaceContentFragment(fragment);
    }

    private static Session getUserSession(ServicePickerActivity activity) {
        return activity.userSession;
    }

    private static void shareText(ServicePickerActivity activity, String link, String facebookPackageName) {
        activity.shareInviteText(link, facebookPackageName);
    }

    private static BaseFragment getCurrentFragment(ServicePickerActivity activity) {
        return activity.currentFragment;
    }

    /**
     * Send the app invite link to the specific app package name we want.
     */
    private void shareInviteText(String url, String packageName) {
        // setPackage limits ACTION_SEND to the one app named by packageName; when that app is
        // absent startActivity throws ActivityNotFoundException, which is caught so the tap has no
        // effect.
        try {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
            sharingIntent.setType("text/plain");
            sharingIntent.setPackage(packageName);

            startActivity(sharingIntent);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Returns the installed versionName of the context's own package, or an empty string when the
     * package lookup throws.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo pinfo = null;
        try {
            pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pinfo == null ? "" : pinfo.versionName;
    }

    /**
     * Each service choice opens its screen. Chef and delivery both open the food screen when the
     * session has a saved location, and otherwise the delivery address screen first. Courier
     * always opens the address screen. Share opens the taxi screen with the share car type's value
     * in EXTRA_CAR_TYPE, while taxi opens it with no extra. The retry callback opens the
     * notifications screen.
     */
    private ServicesPickerFragment createHomeFragment() {
        ServicesPickerFragment fragment = new ServicesPickerFragment();

        fragment.setScreenListener(new ServicesPickerFragment.ServicesScreenListener() {
            @Override
            public void onPlacesSelected() {
                startActivity(new Intent(ServicePickerActivity.this, PlacesMapActivity.class));
            }

            @Override
            public void onShareSelected() {
                Intent intent = new Intent(ServicePickerActivity.this, MainActivity.class);
                intent.putExtra("EXTRA_CAR_TYPE", CarType.Type.SHARE.getValue());
                startActivity(intent);
            }

            @Override
            public void onBusSelected() {
                startActivity(new Intent(ServicePickerActivity.this, BusMainActivity.class));
            }

            @Override
            public void onChefSelected() {
                Activity activity = null;
                Intent intent = null;

                if (ServicePickerActivity.getUserSession(ServicePickerActivity.this).getLatLng() != null) {
                    activity = ServicePickerActivity.this;
                    intent = FoodMainActivity.createIntent(activity.getBaseContext());
                } else {
                    activity = ServicePickerActivity.this;
                    intent = DeliveryAddressActivity.createIntent(activity.getBaseContext());
                }

                activity.startActivity(intent);
            }

            @Override
            public void onDeliverySelected() {
                Activity activity = null;
                Intent intent = null;

                if (ServicePickerActivity.getUserSession(ServicePickerActivity.this).getLatLng() != null) {
                    activity = ServicePickerActivity.this;
                    intent = FoodMainActivity.createIntent(activity.getBaseContext());
                } else {
                    activity = ServicePickerActivity.this;
                    intent = DeliveryAddressActivity.createIntent(activity.getBaseContext());
                }

                activity.startActivity(intent);
            }

            @Override
            public void onTaxiSelected() {
                startActivity(new Intent(ServicePickerActivity.this, MainActivity.class));
            }

            @Override
            public void onCourierSelected() {
                Activity activity = ServicePickerActivity.this;
                Intent intent = DeliveryAddressActivity.createIntent(activity.getBaseContext());

                activity.startActivity(intent);
            }
        });

        fragment.setRetryListener(new ServicesPickerFragment.RetryListener() {
            @Override
            public void onRetryClicked() {
                startActivity(new Intent(ServicePickerActivity.this, NotificationsActivity.class));
            }
        });

        return fragment;
    }

    /**
     * Starts a Branch session with this launch intent's data URI. Only a failure is acted on, by
     * passing its message to CrashReporter; the referring parameters are not read here.
     */
    private void initBranchDeepLinks() {
        // Branch init
        Branch.getInstance(getApplicationContext()).initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error != null) {
                    error.getMessage();
                    new CrashReporter().logMessage(error.getMessage());
                }
            }
        }, getIntent().getData(), this);
    }

    /**
     * The version is parsed from its text form. When the region's version is newer than the stored
     * one the opt-out is reset and the new version saved: stored 2 and region 3 give dont-show
     * false and stored 3, so a user who opted out sees the invite again. An equal or older version
     * changes nothing. If the region enables invites, shareAppInvite(true) runs, and
     * showWelcomeDialog still honours the flag.
     */
    private void checkCampaignVersion() {
        String campaignVersionString = userSession.getRegion().getCampaignVersion() + "";
        int version = Integer.parseInt(campaignVersionString);

        if (version > userSession.getCampaignVersion()) {
            // user should still see the dialog again, we will change the preference internally
            userSession.setDontShowInviteDialog(false);

            // set the new version as current
            userSession.setCampaignVersion(version);
        }

        if (userSession.getRegion().isAppInviteEnabled()) {
            shareAppInvite(true);
        }
    }

    /**
     * Builds the component from the base activity's app component and fills presenter; onCreate
     * calls this before attachView.
     */
    private void injectDependencies() {
        DaggerNotificationsSettingsComponent
                .builder()
                .appComponent(getAppComponent())
                .module(new NotificationsSettingsModule())
                .build()
                .inject(this);
    }

    /**
     * Picks success or failure text from task.isSuccessful and appends the topic name.
     */
    private static void logTopicSubscription(String topic, Task task) {
        String msg;
        if (!task.isSuccessful()) {
            msg = "Failed to register to ";
        } else {
            msg = "Successfully to register to ";
        }
        msg += topic + " topic";
    }

    /**
     * Subscribes to the given topic.
     */
    @Override
    public void subscribeToTopic(final String topic) {
        // Called through the view interface; the completion listener hands the topic and the
        // finished task to logTopicSubscription.
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(task -> logTopicSubscription(topic, task));
    }

    @Override
    public void unsubscribeFromTopic(final String topic) {

        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg;
                        if (!task.isSuccessful()) {
                            msg = "Failed to unsubscribe from ";
                        } else {
                            msg = "Successfully unsubscribed from ";
                        }
                        msg += topic + " topic";
                    }
                });
    }

    /**
     * Requests the current registration token asynchronously; handleRefreshToken receives the
     * finished task.
     */
    private void fetchFcmToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    handleRefreshToken(task);
                });
    }

    /**
     * The token goes to UpdateUserNotificationService only when the task succeeded, the token is
     * non-empty and the session holds an access token; in every other case nothing is sent.
     */
    private void handleRefreshToken(Task<String> task) {
        if (!task.isSuccessful()) {
            return;
        }

        // FCM registration token
        String token = task.getResult();
        if (!TextUtils.isEmpty(token)) {
            if (!TextUtils.isEmpty(userSession.getAccessToken())) {
                Intent updateUserNotification = new Intent(this, UpdateUserNotificationService.class);
                updateUserNotification.putExtra("EXTRA_REFRESH_TOKEN", token);

                UpdateUserNotificationService.enqueueWork(getApplicationContext(), updateUserNotification);
            }
        }
    }

    /**
     * Replaces the contentView container with the given fragment, using the first two animations
     * for enter and exit and the last two for pops. No back stack entry is added, so the system
     * back does not undo tab changes; onBackPressed handles that instead.
     */
    private void replaceContentFragment(BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        fragmentManager.beginTransaction()
                .setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right)
                .replace(R.id.contentView, fragment)
                .commit();

        // commit only schedules the transaction, so currentFragment can name a fragment that is
        // not attached yet.
        currentFragment = fragment;
    }

    /**
     * Only a checked box sets the flag to true; an unchecked box leaves an earlier true unchanged.
     * A null view or a layout without the checkbox does nothing.
     */
    private void onDontShowAgainChecked(View view) {
        if (view == null) return;

        CheckBox dontShowAgainCheckBox = view.findViewById(R.id.dontShowAgainCheckBox);

        if (dontShowAgainCheckBox != null) {
            if (dontShowAgainCheckBox.isChecked()) {
                userSession.setDontShowInviteDialog(true);
            }
        }
    }

    /**
     * Passes each result, with the same codes, to every fragment the manager currently holds,
     * whichever of them started the request.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back leaves the activity only from the home tab; from any other tab it selects home, which
     * runs the navigation listener and shows a new home fragment.
     */
    @Override
    public void onBackPressed(){
        if (currentFragment != null && currentFragment instanceof ServicesPickerFragment) {
            super.onBackPressed();
        }else{
            bottomNavigationView.setSelectedItemId(R.id.action_home);
        }
    }

    /**
     * A count of zero or less hides the badge but keeps it. A positive count, e.g. 5, shows "5" in
     * white on red; Locale.US keeps the digits in Western form whatever the app language.
     */
    private void updateInboxBadge(int totalUnviewed) {

        if (totalUnviewed <= 0) {
            bottomNavigationView.getOrCreateBadge(R.id.action_inbox).setVisible(false);
            return;
        }

        com.google.android.material.badge.BadgeDrawable badge = bottomNavigationView.getOrCreateBadge(R.id.action_inbox);
        badge.setVisible(true);
        badge.setNumber(totalUnviewed);
        badge.setBadgeNumberLocale(Locale.US);
        badge.setBadgeTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.RED);
    }

    /**
     * The link is on the clipboard and a toast shows before the dialog opens. With cancelable
     * false and autoDismiss false, only the finish button closes it.
     */
    private void showLinkDialog(final String url) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("App Invite Link", url);
        clipboard.setPrimaryClip(clip);
        
        Toast.makeText(ServicePickerActivity.this, R.string.app_invite_link_copied, Toast.LENGTH_SHORT).show();

        View view = new MaterialDialog.Builder(this)
                .customView(R.layout.app_invite_next_dialog, false)
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(R.string.finish)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show()
                .getCustomView();

        // getCustomView can return null; then only the clipboard copy and the toast remain.
        if (view != null) {
            TextView mLinkTextView = view.findViewById(R.id.linkTextView);
            TextView messageTextView = view.findViewById(R.id.shareDialogMessageTextView);
            ViewGroup linkViewGroup = view.findViewById(R.id.linkViewGroup);

            mLinkTextView.setText(url);
            // Tapping the link only repeats the toast; the clipboard already holds the url from
            // above.
            linkViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(ServicePickerActivity.this, R.string.app_invite_link_copied, Toast.LENGTH_SHORT).show();
                }
            });

            String appInviteMessage = userSession.getRegion().getInviteMessage();

            // Arabic sessions see the region's invite message and all others the alternate
            // message.
            String message = !userSession.isArabic() ? userSession.getRegion().getAlternateInviteMessage() : appInviteMessage;

            messageTextView.setText(message);

            ImageView facebookImageView = view.findViewById(R.id.facebookIconImageView);
            facebookImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each icon shares the url as plain text to one fixed app package through
                    // shareText; a missing app makes the tap do nothing.
                    shareText(ServicePickerActivity.this, url, "com.facebook.katana");
                }
            });

            ImageView whatsAppImageView = view.findViewById(R.id.whatsappIconImageView);
            whatsAppImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareText(ServicePickerActivity.this, url, "com.whatsapp");
                }
            });
        }
    }

    /**
     * Returns at once when the user has opted out. The positive button, for a logged-in session,
     * saves the checkbox choice and opens the link dialog; the dialog closes either way. The
     * negative button saves the checkbox choice and closes. Back and outside taps are ignored.
     */
    private void showWelcomeDialog(final String url) {
        String campaignVersionString = userSession.getRegion().getCampaignVersion() + "";

        if (userSession.getDontShowInviteDialog()) return;

        // always dismiss when shown to avoid having two dialogs
        dismissWelcomeDialog();

        appInviteDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.app_invite_dialog, false)
                .positiveText(R.string.involve_in_context)
                .negativeText(R.string.ignore_context)
                .negativeColorRes(R.color.red_700)
                .positiveColorRes(R.color.colorPrimary)
                .cancelable(false)
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (getUserSession(ServicePickerActivity.this).isLoggedIn()) {
                            handleDontShowAgain(ServicePickerActivity.this, dialog.getCustomView());
                            showLinkDialogFromStatic(ServicePickerActivity.this, url);
                        }

                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        handleDontShowAgain(ServicePickerActivity.this, dialog.getCustomView());
                        dialog.dismiss();
                    }
                })
                .show();
        View view = appInviteDialog.getCustomView();

        // The title follows the session language as in showLinkDialog; an empty title leaves the
        // layout's own text in place.
        String message = userSession.isArabic() ? userSession.getRegion().getInviteDialogTitle() : userSession.getRegion().getAlternateInviteDialogTitle();

        if (view != null && TextUtils.isEmpty(message) == false) {
            TextView titleTextView = view.findViewById(R.id.titleTextView);

            titleTextView.setText(message);
        }
    }

    /**
     * Undoes the registration made in onStart and the presenter attach made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    /**
     * Delivered on the main thread, and also called directly from onCreate for launch extras. Any
     * shown message dialog is dismissed first; the new one closes by its button, back or an
     * outside tap. Picasso loads the image when the URL is non-empty, and otherwise the image view
     * is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageEvent(MessageReceivedEvent messageReceivedEvent) {
        dismissAdsDialog();

        adsMessageDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.app_ads_message_dialog, false)
                .positiveText(R.string.dismiss)
                .positiveColorRes(R.color.colorPrimary)
                .cancelable(true)
                .autoDismiss(true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
        View view = adsMessageDialog.getCustomView();

        TextView titleTextView = view.findViewById(R.id.titleTextView);
        TextView bodyTextView = view.findViewById(R.id.bodyTextView);
        ImageView imageView = view.findViewById(R.id.imageView);

        titleTextView.setText(messageReceivedEvent.getTitle());
        bodyTextView.setText(messageReceivedEvent.getBody());

        if (!TextUtils.isEmpty(messageReceivedEvent.getImageUrl())) {
            Picasso.with(this).load(messageReceivedEvent.getImageUrl()).into(imageView);
        }else{
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, while the presenter stays attached until onDestroy.
        presenter.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, but registration lasts
        // until onDestroy, and EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onNotViewedInboxMessagesTotalChanged(UnviewedInboxBadgeCountEvent event) {
        // Each new total replaces the badge state through updateInboxBadge.
        updateInboxBadge(event.getTotalCount());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item is consumed with no action; every other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the presenter. Each toggle forwards the service id and new state to the presenter;
     * save calls saveSettings and then dismisses. With setCancelable false, back and outside taps
     * do not close it.
     */
    @Override
    public void showNotificationDialog(List<NotificationSetting> notificationSettings) {
        final NotificationSettingsDialogFragment fragment = NotificationSettingsDialogFragment.
                newInstance(new ArrayList<>(notificationSettings));

        fragment.setListener(new NotificationSettingsDialogFragment.SettingsChangeListener() {
            @Override
            public void onSettingChanged(NotificationSetting notificationSetting, boolean isEnabled) {
                presenter.toggleService(notificationSetting.getServiceId(), isEnabled);
            }

            @Override
            public void onSaveClicked() {
                presenter.saveSettings();
                fragment.dismiss();
            }
        });

        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), "NOTIFICATIONS_PREFERENCES_DIALOG");
    }

    /**
     * Presenter error and timeout reports show nothing on this screen.
     */
    @Override
    public void showErrorResId(int errorResId) {

    }

    @Override
    public void showErrorMessage(String errorMessage) {

    }

    @Override
    public void showTimeoutMessage() {

    }

    /**
     * Logs out of the Facebook session after initialising its SDK, then opens login in a new task
     * that clears this activity's task, and finally ends the Branch session.
     */
    @Override
    public void logout() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        LoginManager.getInstance().logOut();

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Branch.getInstance().logout();
    }

    /**
     * Walks the navigation view's first child, each of its item views, and each BaselineLayout
     * inside them, setting the asset font on every TextView found there. The casts require child 0
     * and each of its children to be ViewGroups.
     */
    public void setupBottomNavigationFont() {
        Session session = new Session(new PreferencesManager(this), new LocaleManager(this));
        // The font path comes from a string resource, so resource qualifiers can select a
        // different font file.
        String path = getString(R.string.app_font);
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), path);
        ViewGroup bottomNavigationMenuView = (ViewGroup) bottomNavigationView.getChildAt(0);

        for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
            ViewGroup bottomNavigationItemView = (ViewGroup) bottomNavigationMenuView.getChildAt(i);

            for (int j = 0; j < bottomNavigationItemView.getChildCount(); j++) {
                View view = bottomNavigationItemView.getChildAt(j);

                if (view instanceof BaselineLayout) {
                    BaselineLayout baselineLayout = (BaselineLayout) view;

                    for (int k = 0; k < baselineLayout.getChildCount(); k++) {
                        View textView = baselineLayout.getChildAt(k);

                        if (textView instanceof TextView) {
                            ((TextView) textView).setTypeface(typeface);
                        }
                    }
                }
            }
        }
    }
}
