package app.lemon;

import static app.lemon.InboxJobsTest.await;
import static app.lemon.InboxJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.lemon.R;
import backend.LemonBackend;
import sd.lemon.app.LemonApp;
import sd.lemon.commons.widgets.StatefulRecyclerView;
import sd.lemon.contactus.ContactUsActivity;
import sd.lemon.tickets.createticket.CreateTicketActivity;
import sd.lemon.tickets.ticketchat.TicketChatActivity;
import sd.lemon.tickets.ticketslist.MyTicketsActivity;

/** Jobs 37-39: open a support ticket, my tickets and the chat on one, contact us. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {

    private LemonBackend backend;
    private LemonApp app;
    private String userId;

    @Before
    public void setUp() throws Exception {
        InboxJobsTest.clicksEnabled();
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        app = (LemonApp) RuntimeEnvironment.getApplication();
        userId = InboxJobsTest.logIn(backend, app.getAppComponent());
    }

    /** The chat screens opened; destroyed after each test, which stops their message polling. */
    private final Chats chats = new Chats();

    private static final class Chats {
        final List<org.robolectric.android.controller.ActivityController<TicketChatActivity>> all = new java.util.ArrayList<>();

        org.robolectric.android.controller.ActivityController<TicketChatActivity> add(
                org.robolectric.android.controller.ActivityController<TicketChatActivity> c) {
            all.add(c);
            return c;
        }
    }

    @After
    public void tearDown() {
        for (org.robolectric.android.controller.ActivityController<TicketChatActivity> c : chats.all) c.pause().stop().destroy();
        backend.stop();
    }

    private static RecyclerView topList(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).requireView().findViewById(R.id.ticket_categories_recycler);
    }

    private JsonArray tickets() {
        return backend.state.getAsJsonArray("tickets");
    }

    @Test
    public void aTicketIsOpenedThroughItsCategories() {
        CreateTicketActivity activity = Robolectric.buildActivity(CreateTicketActivity.class,
                CreateTicketActivity.getIntent(app)).setup().get();
        await("the categories", () -> !activity.getSupportFragmentManager().getFragments().isEmpty()
                && topList(activity).getAdapter() != null && topList(activity).getAdapter().getItemCount() == 1);

        row(topList(activity), 0).itemView.performClick(); // Ride
        await("the sub-categories", () -> topList(activity).getAdapter().getItemCount() == 2);
        row(topList(activity), 1).itemView.performClick(); // Lost item
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        Fragment description = fragments.get(fragments.size() - 1);
        ((EditText) description.requireView().findViewById(R.id.ticket_descriptionEditText)).setText("Left my bag in the car");
        description.requireView().findViewById(R.id.submitTicketButton).performClick();

        await("the ticket", () -> tickets().size() == 1);
        JsonObject ticket = tickets().get(0).getAsJsonObject();
        assertEquals("1", ticket.get("parent_category_id").getAsString());
        assertEquals("3", ticket.get("child_category_id").getAsString());
        assertEquals("Left my bag in the car", ticket.get("description").getAsString());
        assertEquals(userId, ticket.get("user_id").getAsString());
        assertEquals(0, ticket.get("status_id").getAsInt());
    }

    private void addTicket(int id, int status) {
        JsonObject t = new JsonObject();
        t.addProperty("ticket_id", id);
        t.addProperty("user_id", userId);
        t.addProperty("description", "Driver was late");
        t.addProperty("parent_category_id", "1");
        t.addProperty("child_category_id", "2");
        t.addProperty("priority", 2);
        t.addProperty("status_id", status);
        t.addProperty("created_at", "2024-01-10T08:00:00Z");
        t.addProperty("updated_at", "2024-01-10T08:00:00Z");
        tickets().add(t);
    }

    @Test
    public void myActiveTicketOpensItsChatWhereAMessageIsSent() {
        addTicket(7, 1);
        addTicket(8, 2);
        MyTicketsActivity activity = Robolectric.buildActivity(MyTicketsActivity.class).setup().get();
        RecyclerView list = ((StatefulRecyclerView) activity.findViewById(R.id.statefulRecyclerView)).getRecyclerView();
        await("the active tickets", () -> list.getAdapter().getItemCount() == 1);

        row(list, 0).itemView.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketChatActivity.class.getName(), chat.getComponent().getClassName());

        TicketChatActivity chatActivity = chats.add(Robolectric.buildActivity(TicketChatActivity.class, chat)).setup().get();
        ((EditText) chatActivity.findViewById(R.id.messageEditText)).setText("Any news?");
        chatActivity.findViewById(R.id.messaging_send_message_view).performClick();
        await("the message", () -> backend.state.getAsJsonArray("ticket_messages").size() == 1);
        JsonObject message = backend.state.getAsJsonArray("ticket_messages").get(0).getAsJsonObject();
        assertEquals("7", message.get("ticket_id").getAsString());
        assertEquals("Any news?", message.get("message").getAsString());
        assertEquals(userId, message.get("created_by_id").getAsString());
    }

    @Test
    public void contactUsDialsSupportAndOpensTheSocialPages() {
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        TextView mobile = activity.findViewById(R.id.supportMobileTextView);
        assertEquals("+15550100001", mobile.getText().toString());

        mobile.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100001", dial.getData().toString());
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.facebookViewGroup).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/examplerides/", page.getData().toString());
    }

    @Test
    public void aClosedTicketTakesNoMoreMessagesAndATicketNeedsADescription() {
        addTicket(8, 2);
        JsonObject closed = tickets().get(0).getAsJsonObject();
        sd.lemon.tickets.model.Ticket ticket = new com.google.gson.Gson().fromJson(closed, sd.lemon.tickets.model.Ticket.class);
        TicketChatActivity chat = chats.add(Robolectric.buildActivity(TicketChatActivity.class,
                TicketChatActivity.getTicketIntent(app, ticket))).setup().get();
        ((EditText) chat.findViewById(R.id.messageEditText)).setText("Hello?");
        chat.findViewById(R.id.messaging_send_message_view).performClick();
        await("the refusal", () -> "The ticket is closed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.state.getAsJsonArray("ticket_messages").size());

        // an empty description is refused before any call
        CreateTicketActivity create = Robolectric.buildActivity(CreateTicketActivity.class,
                CreateTicketActivity.getIntent(app)).setup().get();
        await("the categories", () -> !create.getSupportFragmentManager().getFragments().isEmpty()
                && topList(create).getAdapter() != null && topList(create).getAdapter().getItemCount() == 1);
        row(topList(create), 0).itemView.performClick();
        await("the sub-categories", () -> topList(create).getAdapter().getItemCount() == 2);
        row(topList(create), 0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = create.getSupportFragmentManager().getFragments();
        fragments.get(fragments.size() - 1).requireView().findViewById(R.id.submitTicketButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(create.getString(R.string.write_ticket_description), ShadowToast.getTextOfLatestToast());
        assertEquals(1, tickets().size());
        assertNotNull(closed);
    }
}
