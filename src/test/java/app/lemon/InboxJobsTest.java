package app.lemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.inbox.replies.WellaLinDialogFragment;
import app.lemon.R;
import backend.LemonBackend;
import chat.ChatFragment;
import inbox.badge.UnviewedInboxBadgeCountEvent;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.chat.MessagingActivity;
import sd.lemon.commons.widgets.StatefulRecyclerView;
import sd.lemon.data.user.UsersApiImpl;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.user.LoginUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.UsersRepository;
import sd.lemon.domain.user.model.LoginResponse;
import sd.lemon.inboxmessages.InboxMessagesFragment;
import sd.lemon.inboxmessages.NotificationsActivity;
import sd.lemon.inboxmessages.details.InboxMessageDetailsActivity;
import sd.lemon.inboxmessages.services.GetNotViewedInboxMessagesTotalService;
import sd.lemon.pushnotification.MyFirebaseMessagingService;

/** Jobs 33-36: the inbox (offers and notifications), comments, pushes with the badge, chat with the driver. */
@RunWith(RobolectricTestRunner.class)
public class InboxJobsTest {

    static final String MOBILE = "+249912345678";

    private LemonBackend backend;
    private LemonApp app;
    private String userId;

    @Before
    public void setUp() throws Exception {
        clicksEnabled();
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        app = (LemonApp) RuntimeEnvironment.getApplication();
        userId = logIn(backend, app.getAppComponent());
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

    /** Logs MOBILE in through the backend and keeps the session as the app does; gives the user id. */
    static String logIn(LemonBackend backend, AppComponent c) {
        UsersRepository users = new UsersApiImpl(c.identityApiRx1().create(UsersRetrofitService.class), c.responseBodyConverter());
        new OTPUseCase(users).execute(new OTPUseCase.Request(MOBILE, false)).toBlocking().first();
        String code = backend.state.getAsJsonObject("otps").get(MOBILE).getAsString();
        LoginResponse login = new LoginUseCase(users).execute(new LoginUseCase.Request(MOBILE, code)).toBlocking().first();
        c.session().setAccessToken(login.getAccessToken());
        c.session().setUser(login.getUser());
        return login.getUser().getUserId();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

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
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject message(int id) {
        for (JsonElement e : backend.state.getAsJsonArray("inbox_messages")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no message " + id);
    }

    private boolean marked(int id, String field) {
        synchronized (backend.state) {
            JsonObject m = message(id);
            return m.has(field) && m.getAsJsonArray(field).contains(new JsonPrimitive(userId));
        }
    }

    /** The view with this id outside any list (the comment rows carry their own reply box and button). */
    static View own(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof RecyclerView || !(v instanceof android.view.ViewGroup)) return null;
        android.view.ViewGroup g = (android.view.ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View found = own(g.getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder;
    }

    static void confirmLatestDialog() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationsAreListedOpenedAndCleared() {
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        RecyclerView list = ((StatefulRecyclerView) activity.findViewById(R.id.list)).getRecyclerView();
        await("the notifications", () -> activity.getAdapter().getItemCount() == 1);

        // only the notification (type 2), unread; tapping it opens its details
        View item = row(list, 0).itemView;
        assertEquals("Your wallet was topped up", ((android.widget.TextView) item.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.notViewedNotificationImageView).getVisibility());
        item.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(InboxMessageDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("EXTRA_INBOX_MESSAGE_ID", 0));

        // the details screen loads it, which marks it viewed
        Robolectric.buildActivity(InboxMessageDetailsActivity.class, opened).setup();
        await("the message to be viewed", () -> marked(3, "viewed_by"));

        // clear all clears the notifications only
        activity.findViewById(R.id.clear_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmLatestDialog();
        await("the inbox to be cleared", () -> marked(3, "removed_by"));
        assertFalse(marked(1, "removed_by"));
    }

    @Test
    public void offersAreLikedAndDeleted() {
        ActivityController<NotificationsActivity> host = Robolectric.buildActivity(NotificationsActivity.class).setup();
        InboxMessagesFragment fragment = InboxMessagesFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = ((StatefulRecyclerView) fragment.requireView().findViewById(R.id.list)).getRecyclerView();
        await("the offers", () -> list.getAdapter().getItemCount() == 2);

        // message 1 has one like (from someone else); liking it counts this user too
        View first = row(list, 0).itemView;
        assertEquals("1", ((android.widget.TextView) first.findViewById(R.id.likesCountTextView)).getText().toString());
        first.findViewById(R.id.likeMessageLayout).performClick();
        await("the like", () -> marked(1, "liked_by"));
        assertEquals(2, message(1).getAsJsonArray("liked_by").size());
        // message 2 allows no interactions
        assertEquals(View.GONE, row(list, 1).itemView.findViewById(R.id.inboxInteractionsLayout).getVisibility());

        // long press, confirm: deleted for this user
        row(list, 0).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmLatestDialog();
        await("the delete", () -> marked(1, "removed_by"));
        await("the row to go", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aCommentIsWrittenOnAnOffer() {
        NotificationsActivity host = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        WellaLinDialogFragment dialog = WellaLinDialogFragment.newInstance(1);
        dialog.show(host.getSupportFragmentManager(), "comments");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView comments = dialog.requireView().findViewById(R.id.commentsRecyclerView);
        await("the seeded comment", () -> comments.getAdapter().getItemCount() == 1);

        ((EditText) own(dialog.requireView(), R.id.commentEditText)).setText("Booked two rides");
        own(dialog.requireView(), R.id.commentButton).performClick();
        await("the comment", () -> backend.state.getAsJsonArray("inbox_comments").size() == 2);
        JsonObject stored = backend.state.getAsJsonArray("inbox_comments").get(1).getAsJsonObject();
        assertEquals("Booked two rides", stored.get("comment").getAsString());
        assertEquals(userId, stored.get("user_id").getAsString());
        await("the comment on screen", () -> comments.getAdapter().getItemCount() == 2);
    }

    public static final class BadgeEvents {
        final List<UnviewedInboxBadgeCountEvent> events = new ArrayList<>();

        @Subscribe
        public void on(UnviewedInboxBadgeCountEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aPushShowsTheMessageAndTheBadgeCountsWhatIsUnread() {
        Bundle data = new Bundle();
        data.putString("notification_type", "notification_message");
        data.putString("inbox_message_id", "3");
        data.putString("notification_title", "Your wallet was topped up");
        data.putString("notification_body", "150 SDG added");
        data.putString("service_id", "lemon_app");
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        push.onMessageReceived(new RemoteMessage(data));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(3));
        Intent badge = shadowOf(app).getNextStartedService();
        assertEquals(GetNotViewedInboxMessagesTotalService.class.getName(), badge.getComponent().getClassName());

        BadgeEvents events = new BadgeEvents();
        EventBus.getDefault().register(events);
        try {
            Robolectric.buildService(GetNotViewedInboxMessagesTotalService.class, badge).create().startCommand(0, 1);
            await("the badge", () -> !events.events.isEmpty());
            assertEquals(new UnviewedInboxBadgeCountEvent(3, 1), events.events.get(0));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void theRideChatShowsTheHistoryAndTheTypedMessage() {
        Intent intent = new Intent(app, MessagingActivity.class)
                .putExtra("EXTRA_CHANNEL_ID", "ch1")
                .putExtra("EXTRA_DRIVER_NAME", "Driver One")
                .putExtra("EXTRA_DRIVER_MOBILE", "+15550100020");
        MessagingActivity activity = Robolectric.buildActivity(MessagingActivity.class, intent).setup().get();
        ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager().findFragmentByTag("messaging_fragment");
        RecyclerView list = ((StatefulRecyclerView) chat.requireView().findViewById(R.id.stateful_recycler)).getRecyclerView();
        await("the history", () -> list.getAdapter().getItemCount() == 2);

        ((EditText) chat.requireView().findViewById(R.id.message_et)).setText("Coming down");
        chat.requireView().findViewById(R.id.send_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("", ((EditText) chat.requireView().findViewById(R.id.message_et)).getText().toString());

        // the call button dials the driver
        activity.findViewById(R.id.commsButton).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100020", dial.getData().toString());
    }

    @Test
    public void inboxRulesHoldOnTheServer() {
        NotificationsActivity host = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // a message closed to interactions takes no comments; the dialog shows the server's refusal
        WellaLinDialogFragment dialog = WellaLinDialogFragment.newInstance(2);
        dialog.show(host.getSupportFragmentManager(), "comments");
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) own(dialog.requireView(), R.id.commentEditText)).setText("Hello");
        own(dialog.requireView(), R.id.commentButton).performClick();
        await("the refusal", () -> "Comments are closed on this message".equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.state.getAsJsonArray("inbox_comments").size());

        // an empty comment is not sent
        ((EditText) own(dialog.requireView(), R.id.commentEditText)).setText("");
        own(dialog.requireView(), R.id.commentButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, backend.state.getAsJsonArray("inbox_comments").size());
    }
}
