/*
 * Robolectric tests of the inbox offers and notifications, comments and replies, push handling
 * with the home badges, and the ride chat over socket.io, all against a LemonBackend started for
 * each test. Every test begins logged in through HomeJobsTest.logIn. Backend state that server
 * threads may write is read under a lock on backend.state, and waits go through await, which polls
 * and idles the main looper. Chat tests connect a second socket client as the driver and record
 * what the backend relays to it. tearDown unwinds the opened activities, closes the driver socket,
 * disconnects the app's socket manager and stops the backend.
 */
package app.lemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.canhub.cropper.CropImage;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.inbox.replies.WellaLinDialogFragment;
import app.lemon.R;
import backend.LemonBackend;
import chat.ChatFragment;
import events.MessageReceivedEvent;
import io.socket.client.IO;
import io.socket.client.Socket;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.chat.MessagingActivity;
import sd.lemon.commons.widgets.StatefulRecyclerView;
import sd.lemon.inboxmessages.InboxMessagesFragment;
import sd.lemon.inboxmessages.NotificationsActivity;
import sd.lemon.inboxmessages.details.InboxMessageDetailsActivity;
import sd.lemon.inboxmessages.services.GetNotViewedInboxMessagesTotalService;
import sd.lemon.pushnotification.MyFirebaseMessagingService;
import sd.lemon.taxi.main.MainActivity;
import sd.lemon.tickets.ticketchat.TicketChatActivity;

/** The inbox (offers and notifications), comments, pushes with the badge, chat with the driver. */
@RunWith(RobolectricTestRunner.class)
public class InboxJobsTest {

    /**
     * The same number HomeJobsTest logs in with.
     */
    static final String MOBILE = "+249912345678";

    private LemonBackend backend;
    private LemonApp app;
    /**
     * The logged-in user's id, as the backend stores it; the tests match it against liked_by,
     * viewed_by, comment authors and chat senders.
     */
    private String userId;
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Set only by connectDriver; tearDown closes it when present.
     */
    private Socket driver;

    @Before
    public void setUp() throws Exception {
        // Must run before any click in the test; otherwise a click that was debounced at the end
        // of the previous test is still blocked.
        clicksEnabled();
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        app = (LemonApp) RuntimeEnvironment.getApplication();
        userId = logIn(backend, app.getAppComponent());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        if (driver != null) driver.close();
        // The app's chat socket lives in the component rather than in any activity, so destroying
        // the activities doesn't close it and it is disconnected here.
        app.getAppComponent().socketManager().disconnect();
        backend.stop();
    }

    /**
     * ButterKnife's click debouncing is one static flag that a click clears and a runnable posted to
     * the main looper sets again; Robolectric drops that runnable when a test ends, so reset it.
     */
    static void clicksEnabled() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Logs MOBILE in through the backend as the app keeps it (see HomeJobsTest); gives the user id. */
    static String logIn(LemonBackend backend, AppComponent c) {
        // Delegates to HomeJobsTest.logIn with a fixed name and returns the user_id from the
        // stored user.
        return HomeJobsTest.logIn(backend, MOBILE, "Sara Ali").get("user_id").getAsString();
    }

    /**
     * Unlike HomeJobsTest.waitFor, this checks before idling and names the awaited thing when it
     * times out after ten seconds.
     */
    static void await(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle after success, so callbacks queued by the change that met the condition
        // run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs the lifecycle to resumed, and the idle runs the fragment transactions and
        // loads it posted.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private JsonObject message(int id) {
        // Finds an inbox message by id in the backend state and fails if no such id exists.
        for (JsonElement e : backend.state.getAsJsonArray("inbox_messages")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no message " + id);
    }

    private boolean marked(int id, String field) {
        // Server threads answer requests and write this state, so it is read under the same lock
        // the chat helpers use.
        synchronized (backend.state) {
            JsonObject m = message(id);
            // False when the field is missing. Otherwise it tells whether this user's id appears
            // in that array, for example viewed_by or removed_by.
            return m.has(field) && m.getAsJsonArray(field).contains(new JsonPrimitive(userId));
        }
    }

    /** The view with this id outside any list (the comment rows carry their own reply box and button). */
    static View own(View v, int id) {
        // The start view itself is checked first, so passing a row's itemView searches inside that
        // row.
        if (v.getId() == id) return v;
        // Descent stops at any RecyclerView, so same-id views inside nested rows are never
        // returned. A leaf that doesn't match gives null.
        if (v instanceof RecyclerView || !(v instanceof android.view.ViewGroup)) return null;
        android.view.ViewGroup g = (android.view.ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View found = own(g.getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Lays the list out at 1080 by 1920. findViewHolderForAdapterPosition finds only laid-out
        // rows, so a position beyond that height fails the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder;
    }

    static void confirmLatestDialog() {
        // Takes the most recent dialog, presses its positive button and idles so the confirmed
        // action starts.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next started activity of this class (others, e.g. the home's own starts, are passed over). */
    static Intent next(Activity from, Class<?> cls) {
        Intent i;
        // Consumes intents until one of this class; the intents skipped on the way are lost to
        // later calls.
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    private ServicePickerActivity home() {
        return open(ServicePickerActivity.class, new Intent());
    }

    private InboxMessagesFragment inboxTab(ServicePickerActivity home) {
        // The bottom-navigation click swaps the inbox fragment into contentView.
        home.findViewById(R.id.action_inbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (InboxMessagesFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentView);
    }

    private static RecyclerView listOf(View root) {
        // StatefulRecyclerView wraps the real list, which the adapter and holder lookups need.
        return ((StatefulRecyclerView) root.findViewById(R.id.list)).getRecyclerView();
    }

    @Test
    public void job33_theInboxIsListedOpenedLikedSharedDeletedAndCleared() {
        ServicePickerActivity home = home();
        // the home's bell opens the notifications: only type 2, unread; tapping one opens it
        home.findViewById(R.id.imgRefresh).performClick();
        // The bell's start is only recorded, so the recorded intent is opened here to get the
        // screen running.
        NotificationsActivity notifications = open(NotificationsActivity.class, next(home, NotificationsActivity.class));
        await("the notifications", () -> notifications.getAdapter().getItemCount() == 1);
        View item = row(listOf(notifications.getWindow().getDecorView()), 0).itemView;
        assertEquals("Your wallet was topped up", ((TextView) item.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.notViewedNotificationImageView).getVisibility());
        item.performClick();
        Intent opened = next(notifications, InboxMessageDetailsActivity.class);
        // The tapped row passes message 3 as the id extra.
        assertEquals(3, opened.getIntExtra("EXTRA_INBOX_MESSAGE_ID", 0));
        InboxMessageDetailsActivity details = open(InboxMessageDetailsActivity.class, opened);
        // Opening the details is what marks the message viewed for this user on the server.
        await("the message to be viewed", () -> marked(3, "viewed_by"));
        android.webkit.WebView body = details.findViewById(R.id.messageWebView);
        await("its body, sent Base64-encoded", () -> shadowOf(body).getLastLoadDataWithBaseURL() != null
                && shadowOf(body).getLastLoadDataWithBaseURL().data.contains("150 SDG added"));
        // Clear-all asks for confirmation first, so nothing is removed before confirmLatestDialog.
        notifications.findViewById(R.id.clear_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmLatestDialog();
        await("the notifications to be cleared", () -> marked(3, "removed_by"));
        // Only the notification is removed; offer 1 stays, since clearing applies to the
        // notifications list.
        assertFalse(marked(1, "removed_by"));

        // the inbox tab lists the offers; message 1 has one like (someone else's): liking counts this user too
        InboxMessagesFragment inbox = inboxTab(home);
        RecyclerView list = listOf(inbox.requireView());
        // Two offers remain listed, and the cleared notification is not among them.
        await("the offers", () -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0).itemView;
        assertEquals("1", ((TextView) first.findViewById(R.id.likesCountTextView)).getText().toString());
        first.findViewById(R.id.likeMessageLayout).performClick();
        await("the like", () -> marked(1, "liked_by"));
        // The like adds this user next to the seeded one, giving two entries.
        assertEquals(2, message(1).getAsJsonArray("liked_by").size());
        // Row 1 is message 2, the title checked in the second delete below, and its interaction
        // bar is hidden.
        assertEquals(View.GONE, row(list, 1).itemView.findViewById(R.id.inboxInteractionsLayout).getVisibility());

        // share: the title and a link to the message
        row(list, 0).itemView.findViewById(R.id.shareImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share goes through a chooser whose wrapped intent carries the text.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Half price rides") && shared.contains("http"));

        // long press, confirm: deleted for this user
        row(list, 0).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Long press opens a confirm dialog, and the delete is sent only after confirming.
        confirmLatestDialog();
        await("the delete", () -> marked(1, "removed_by"));
        // The backend records the removal before the row leaves the list, so both are awaited in
        // turn.
        await("the row to go", () -> list.getAdapter().getItemCount() == 1);

        // a second delete, of the row that moved up and is now the last: it goes too
        View last = row(list, 0).itemView;
        // After the first delete, message 2 has moved up to position 0 and is now the last
        // remaining row.
        assertEquals("New restaurants", ((TextView) last.findViewById(R.id.titleTextView)).getText().toString());
        last.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmLatestDialog();
        await("the second delete", () -> marked(2, "removed_by"));
        // Deleting the last remaining row leaves the list empty.
        await("the last row to go", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void job34_aCommentIsWrittenFromTheOfferRow() {
        InboxMessagesFragment inbox = inboxTab(home());
        RecyclerView list = listOf(inbox.requireView());
        await("the offers", () -> list.getAdapter().getItemCount() == 2);
        row(list, 0).itemView.findViewById(R.id.commentLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comments dialog is shown in the inbox fragment's child manager under its class name
        // as tag.
        WellaLinDialogFragment dialog = (WellaLinDialogFragment) inbox.getChildFragmentManager().findFragmentByTag("WellaLinDialogFragment");
        RecyclerView comments = dialog.requireView().findViewById(R.id.commentsRecyclerView);
        // One comment comes from the seed.
        await("the seeded comment", () -> comments.getAdapter().getItemCount() == 1);

        ((EditText) own(dialog.requireView(), R.id.commentEditText)).setText("Booked two rides");
        // Each comment row has its own reply box and button with the same ids, so own is used to
        // reach the dialog's top-level ones.
        own(dialog.requireView(), R.id.commentButton).performClick();
        // The new comment is appended after the seeded one, at index 1.
        await("the comment", () -> backend.state.getAsJsonArray("inbox_comments").size() == 2);
        JsonObject stored = backend.state.getAsJsonArray("inbox_comments").get(1).getAsJsonObject();
        assertEquals("Booked two rides", stored.get("comment").getAsString());
        assertEquals(userId, stored.get("user_id").getAsString());
        // Linked to offer 1, the row the dialog was opened from.
        assertEquals(1, stored.get("inbox_message_id").getAsInt());
        await("the comment on screen", () -> comments.getAdapter().getItemCount() == 2);

        // a reply to the seeded comment, now the second row (scrolled to), is stored and shown under it
        comments.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The new comment takes position 0, which pushes the seeded comment to position 1.
        View seeded = comments.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Great offer", ((TextView) own(seeded, R.id.commentTextView)).getText().toString());
        // Tapping the replies text opens that row's own reply box.
        own(seeded, R.id.repliesTextView).performClick();
        ((EditText) own(seeded, R.id.commentEditText)).setText("Me too");
        own(seeded, R.id.commentButton).performClick();
        await("the reply", () -> backend.state.getAsJsonArray("inbox_comments").size() == 3);
        // The reply points at comment 1, the seeded one.
        assertEquals(1, backend.state.getAsJsonArray("inbox_comments").get(2).getAsJsonObject().get("parent_comment_id").getAsInt());
        RecyclerView replies = seeded.findViewById(R.id.repliesRecyclerView);
        // The reply list inside the seeded row has its own adapter, which fills once the reply is
        // stored.
        await("the reply on screen", () -> replies.getAdapter().getItemCount() == 1);
        assertEquals("Me too", ((TextView) row(replies, 0).itemView.findViewById(R.id.commentTextView)).getText().toString());
    }

    private static Bundle push(String type, String... pairs) {
        // Builds an FCM data payload. The notification type is always set, then the varargs are
        // read as key and value pairs, so an odd count throws ArrayIndexOutOfBoundsException.
        Bundle data = new Bundle();
        data.putString("notification_type", type);
        for (int i = 0; i < pairs.length; i += 2) data.putString(pairs[i], pairs[i + 1]);
        return data;
    }

    private Notification shown(int id) {
        // Gives the posted notification with this id, or null when none was posted.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    @Test
    public void job35_aPushShowsTheMessageAndTheHomeBadgesCountWhatIsUnread() {
        ServicePickerActivity home = home();
        // delivered as the platform does: an FCM intent to the app's messaging service
        Intent delivered = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(push("notification_message",
                "inbox_message_id", "3", "notification_title", "Your wallet was topped up", "notification_body", "150 SDG added",
                "service_id", "lemon_app"));
        // The service is built with the RECEIVE intent and run through onStartCommand, as the
        // platform delivers a push. The notification id matches inbox_message_id 3.
        Robolectric.buildService(MyFirebaseMessagingService.class, delivered).create().startCommand(0, 1);
        await("the notification", () -> shown(3) != null);
        Notification n = shown(3);
        assertEquals("lemon_messages", n.getChannelId());
        assertEquals("Your wallet was topped up", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // the push and the home each ask the inbox for the unread totals; the home shows them
        HomeJobsTest.runStartedService(GetNotViewedInboxMessagesTotalService.class);
        BottomNavigationView nav = home.findViewById(R.id.bottomNavigationView);
        // The inbox tab badge shows the inbox's unread total from the backend.
        await("the badges", () -> nav.getBadge(R.id.action_inbox) != null && nav.getBadge(R.id.action_inbox).getNumber() == 3);
        assertEquals("1", ((TextView) home.findViewById(R.id.tvBadge)).getText().toString());
        // The bell's badge card becomes visible once it has a count to show.
        assertEquals(View.VISIBLE, home.findViewById(R.id.cvNotificationBadge).getVisibility());
    }

    public static final class Events {
        final List<MessageReceivedEvent> events = new ArrayList<>();

        @Subscribe
        public void on(MessageReceivedEvent event) {
            events.add(event);
        }
    }

    @Test
    public void pushRules_eachTypeGoesToItsChannelAndScreen() {
        // Created but not started; onMessageReceived is called directly with RemoteMessage
        // payloads.
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // a taxi status: the localised text for the status, the id from the order id's tail, the ride screen
        push.onMessageReceived(new RemoteMessage(push("order_status_update", "order_id", "ORD-2024-0110-00042",
                "status_id", "2", "notification_body", "raw", "notification_title_v2", "Lemon")));
        // The order id ends in "00042", which is read as 42 and used as the notification id.
        Notification status = shown(42);
        assertEquals("taxi_order_status_changes", status.getChannelId());
        // The text is the localised title for status 2, not the "raw" body the push carried.
        assertEquals(app.getString(R.string.order_accepted_notification_title), status.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent opens the taxi main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(status.contentIntent).getSavedIntent().getComponent().getClassName());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        // an ad (no inbox id) is posted to the open screens and shown on the taxi messages channel,
        // opening the home with the message
        Events events = new Events();
        // Registered only around the one call, so it doesn't stay subscribed to the default bus
        // after the test.
        EventBus.getDefault().register(events);
        try {
            push.onMessageReceived(new RemoteMessage(push("taxi_ads_message", "notification_title_v2", "Weekend offer", "notification_body", "Half price")));
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // Delivered synchronously: the event is already recorded when the call returns.
        assertEquals("Weekend offer", events.events.get(0).getTitle());
        // The earlier taxi notification was cancelled, so only this push's notification can match
        // the channel.
        Intent ad = onChannel("taxi_messages");
        assertEquals(ServicePickerActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("Weekend offer", ad.getStringExtra("NEW_MESSAGE_TITLE"));

        // a ticket's new status opens that ticket's chat
        push.onMessageReceived(new RemoteMessage(push("ticket_status_update", "ticket_id", "7", "notification_body", "Closed")));
        // Ticket status updates share the order-status channel, and their content intent opens
        // that ticket's chat.
        Intent ticket = onChannel("taxi_order_status_changes");
        assertEquals(TicketChatActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals("7", ticket.getStringExtra("EXTRA_TICKET_ID"));

        // a chat message's notification id is its id's first five digits
        push.onMessageReceived(new RemoteMessage(push("new_chat_message", "message_id", "1234567", "message_type_id", "1",
                "channel_id", "ch1", "identity_id", "d1", "message", "Here", "full_name", "Driver One", "viewed_count", "1",
                "sent_count", "2", "received_count", "1", "created_at", "2024-01-10T09:00:00Z", "notification_title", "Driver One",
                "notification_body", "Here")));
        // Message id 1234567 is cut to its first five digits, 12345, to form the notification id.
        assertEquals("Here", shown(12345).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** The target of the newest notification on the channel (pushes of one second share an id). */
    private Intent onChannel(String channel) {
        // Walks every posted notification and keeps the last match on the channel; a notification
        // without a content intent is skipped.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent found = null;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (channel.equals(n.getChannelId()) && n.contentIntent != null) found = shadowOf(n.contentIntent).getSavedIntent();
        }
        assertNotNull("a notification on " + channel, found);
        return found;
    }

    // --- chat

    /** The ride's driver, connected to the chat socket as the driver app would be. */
    private List<JSONObject> connectDriver() {
        // Adds the driver user d1 and maps driver-token to it, under the lock because the running
        // server reads this state.
        synchronized (backend.state) {
            JsonObject d = new JsonObject();
            d.addProperty("user_id", "d1");
            d.addProperty("full_name", "Driver One");
            backend.state.getAsJsonArray("users").add(d);
            backend.state.getAsJsonObject("tokens").addProperty("driver-token", "d1");
        }
        IO.Options o = new IO.Options();
        // forceNew gives the driver its own connection instead of sharing a manager with the app's
        // socket.
        o.forceNew = true;
        o.query = "token=driver-token";
        try {
            // Connects to the same host the app reads from its SOCKET_HOST resource.
            driver = IO.socket(app.getString(R.string.SOCKET_HOST), o);
        } catch (java.net.URISyntaxException e) {
            throw new AssertionError(e);
        }
        // Socket callbacks arrive on the client's threads while the test reads, hence a
        // copy-on-write list.
        List<JSONObject> got = new CopyOnWriteArrayList<>();
        // The listener is attached before connect, so no relay is missed.
        driver.on("message:send", args -> got.add((JSONObject) args[0]));
        driver.connect();
        return got;
    }

    private void driverSends(String json) throws Exception {
        // Sends with an acknowledgement callback that does nothing.
        driver.emit("message:send", new JSONObject(json), (io.socket.client.Ack) args -> { });
    }

    private JsonObject stored(int index) {
        synchronized (backend.state) {
            // Returns a deep copy, so assertions read a snapshot that server threads can't change
            // underneath them.
            return backend.state.getAsJsonArray("chat_messages").get(index).getAsJsonObject().deepCopy();
        }
    }

    private int storedCount() {
        synchronized (backend.state) {
            return backend.state.getAsJsonArray("chat_messages").size();
        }
    }

    private ChatFragment openChat() {
        // Channel ch1 with the driver's name and number; the number is what the call button dials
        // later.
        Intent intent = new Intent(app, MessagingActivity.class)
                .putExtra("EXTRA_CHANNEL_ID", "ch1")
                .putExtra("EXTRA_DRIVER_NAME", "Driver One")
                .putExtra("EXTRA_DRIVER_MOBILE", "+15550100020");
        MessagingActivity activity = open(MessagingActivity.class, intent);
        // The activity adds its chat fragment under this tag.
        return (ChatFragment) activity.getSupportFragmentManager().findFragmentByTag("messaging_fragment");
    }

    private static RecyclerView chatList(ChatFragment chat) {
        return ((StatefulRecyclerView) chat.requireView().findViewById(R.id.stateful_recycler)).getRecyclerView();
    }

    @Test
    public void job36_theRideChatSendsTextPhotoAndLocationAndReceivesOverTheSocket() throws Exception {
        List<JSONObject> toDriver = connectDriver();
        ChatFragment chat = openChat();
        Activity activity = chat.requireActivity();
        RecyclerView list = chatList(chat);
        // Two history messages plus both sockets connected, so a message sent next reaches the
        // driver.
        await("the history and the sockets", () -> list.getAdapter().getItemCount() == 2
                && app.getAppComponent().socketManager().isConnected() && driver.connected());
        // the history comes newest first: the list is drawn bottom-up, so the newer message sits lowest
        View newer = row(list, 0).itemView;
        View older = row(list, 1).itemView;
        assertEquals("White car", ((TextView) newer.findViewById(R.id.message_content)).getText().toString());
        assertEquals("I am at the gate", ((TextView) older.findViewById(R.id.message_content)).getText().toString());
        // The newer message's row must sit below the older one's bottom edge.
        assertTrue(older.getBottom() <= newer.getTop());

        // text: stored, relayed to the driver, the local row takes the server's id
        ((EditText) chat.requireView().findViewById(R.id.message_et)).setText("Coming down");
        chat.requireView().findViewById(R.id.send_iv).performClick();
        await("the driver to get it", () -> toDriver.size() == 1);
        assertEquals("Coming down", toDriver.get(0).getString("message"));
        assertEquals(userId, toDriver.get(0).getString("identity_id"));
        // The input is emptied after a successful send.
        assertEquals("", ((EditText) chat.requireView().findViewById(R.id.message_et)).getText().toString());

        // location: picked on the map
        chat.requireView().findViewById(R.id.attach_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = chat.getChildFragmentManager().findFragmentByTag("AttachmentsDialogFragment");
        // The location option starts a picker for a result instead of sending at once.
        sheet.requireView().findViewById(R.id.locationOption).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker's result is fed back with a latitude and longitude, which the chat sends as a
        // location message.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("EXTRA_LAT", 15.6).putExtra("EXTRA_LNG", 32.53));
        await("the location", () -> toDriver.size() == 2);
        assertEquals(15.6, toDriver.get(1).getJSONObject("location").getDouble("lat"), 1e-9);

        // photo: chosen from the gallery through the cropper
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // A real 8 by 8 JPEG is written, so the uploaded file can be decoded again on the driver's
        // side.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        chat.requireView().findViewById(R.id.attach_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chat.getChildFragmentManager().findFragmentByTag("AttachmentsDialogFragment").requireView().findViewById(R.id.galleryOption).performClick();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri uri = Uri.fromFile(photo);
        // The cropper's result uses the same file URI as original and cropped image.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(uri, uri, null, new float[0], new Rect(), 0, new Rect(), 1)));
        await("the photo", () -> toDriver.size() == 3);
        // Type 2 marks the photo, while the driver's text message below uses type 1.
        assertEquals(2, toDriver.get(2).getInt("message_type_id"));
        // Downloads the relayed file_url over HTTP and decodes it with ImageIO, proving the served
        // file is a readable image.
        try (java.io.InputStream served = new java.net.URL(toDriver.get(2).getString("file_url")).openStream()) {
            assertNotNull(javax.imageio.ImageIO.read(served)); // the photo, as a file the driver's app loads
        }
        // Two history messages plus three sent ones give five, both in the backend and in the
        // list.
        assertEquals(5, storedCount());
        assertEquals(5, list.getAdapter().getItemCount());

        // the driver answers: shown, and marked received and viewed by this rider
        driverSends("{\"channel_id\":\"ch1\",\"message_type_id\":1,\"message\":\"White car, by the gate\"}");
        // The driver's answer is the sixth row.
        await("the answer", () -> list.getAdapter().getItemCount() == 6);
        // Index 5 is the driver's message. Both receipts are written by the server after the app
        // reports them, so the wait polls snapshots.
        await("the receipts", () -> stored(5).has("viewed_by") && stored(5).has("received_by"));
        assertEquals(userId, stored(5).getAsJsonArray("viewed_by").get(0).getAsString());

        // the call button dials the driver
        activity.findViewById(R.id.commsButton).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Dials the number passed in the intent rather than calling it.
        assertEquals("tel:+15550100020", dial.getData().toString());
    }

    @Test
    public void theChatTurnedWithThePhoneIsStillOneChat() {
        Intent intent = new Intent(app, MessagingActivity.class)
                .putExtra("EXTRA_CHANNEL_ID", "ch1")
                .putExtra("EXTRA_DRIVER_NAME", "Driver One");
        // Opened without a driver number, since only the fragment count is checked.
        ActivityController<MessagingActivity> c = Robolectric.buildActivity(MessagingActivity.class, intent).setup();
        started.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the activity simulates a rotation; exactly one ChatFragment must exist
        // afterwards, so the activity can't add a second on recreation.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int chats = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) chats++;
        }
        assertEquals(1, chats);
    }

    @Test
    public void chatRules_retryAfterAFailedLoad_blankIsNotSent_andTheDriversReceiptTicksTheMessage() throws Exception {
        // the history fails while the server is away; try again loads it
        backend.stop();
        // The server is stopped before the chat opens, so the history load fails.
        ChatFragment chat = openChat();
        RecyclerView list = chatList(chat);
        // The retry button sits inside the stateful list's error view and is found with own.
        View tryAgain = own(chat.requireView().findViewById(R.id.stateful_recycler), R.id.tryAgainButton);
        // isShown is true only once the button and all its ancestors are visible.
        await("the timeout", () -> tryAgain.isShown());
        // A restarted server on the same state, assigned to the field so tearDown stops it.
        backend = new LemonBackend(backend.state).start();
        tryAgain.performClick();
        await("the history", () -> list.getAdapter().getItemCount() == 2);

        List<JSONObject> toDriver = connectDriver();
        await("the sockets", () -> app.getAppComponent().socketManager().isConnected() && driver.connected());
        EditText text = chat.requireView().findViewById(R.id.message_et);
        // Text of spaces only; after the click neither the list nor the stored messages grow.
        text.setText("   ");
        chat.requireView().findViewById(R.id.send_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, storedCount());

        text.setText("Coming down");
        chat.requireView().findViewById(R.id.send_iv).performClick();
        await("the driver to get it", () -> toDriver.size() == 1);
        // sent, not yet seen: a grey tick; the driver's "viewed" receipt turns it green
        android.graphics.ColorFilter grey = new android.graphics.PorterDuffColorFilter(
                androidx.core.content.ContextCompat.getColor(app, R.color.grey), android.graphics.PorterDuff.Mode.SRC_ATOP);
        android.graphics.ColorFilter green = new android.graphics.PorterDuffColorFilter(
                androidx.core.content.ContextCompat.getColor(app, R.color.green), android.graphics.PorterDuff.Mode.SRC_ATOP);
        // Row 0 is the newest message, and its status icon appears once the server accepts it.
        await("the sent tick", () -> statusOf(list).getVisibility() == View.VISIBLE);
        // PorterDuffColorFilter compares by colour and mode, so a new filter with the same values
        // counts as equal.
        assertEquals(grey, statusOf(list).getColorFilter());
        String id = toDriver.get(0).getString("message_id");
        // The driver reports viewing using the id the relay carried, and the app's status icon
        // then turns green.
        driver.emit("message:viewed", new JSONObject().put("message_id", id), (io.socket.client.Ack) args -> { });
        await("the receipt", () -> green.equals(statusOf(list).getColorFilter()));
    }

    private static android.widget.ImageView statusOf(RecyclerView list) {
        // Position 0 is the newest message, since the history is newest first and the list is
        // drawn bottom-up.
        return row(list, 0).itemView.findViewById(R.id.statusImageView);
    }

    @Test
    public void inboxRulesHoldOnTheServer() {
        // An empty host activity, used only so the dialog has a fragment manager.
        NotificationsActivity host = open(NotificationsActivity.class, new Intent());
        // a message closed to interactions takes no comments; the dialog shows the server's refusal
        WellaLinDialogFragment dialog = WellaLinDialogFragment.newInstance(2);
        dialog.show(host.getSupportFragmentManager(), "comments");
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) own(dialog.requireView(), R.id.commentEditText)).setText("Hello");
        own(dialog.requireView(), R.id.commentButton).performClick();
        // The server's refusal text reaches the user as a toast.
        await("the refusal", () -> "Comments are closed on this message".equals(ShadowToast.getTextOfLatestToast()));
        // Only the seeded comment is stored.
        assertEquals(1, backend.state.getAsJsonArray("inbox_comments").size());

        // an empty comment is not sent
        ((EditText) own(dialog.requireView(), R.id.commentEditText)).setText("");
        own(dialog.requireView(), R.id.commentButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty box sends nothing, so the count stays at the one seeded comment.
        assertEquals(1, backend.state.getAsJsonArray("inbox_comments").size());
    }
}
