/*
 * Drives the support screens end to end under Robolectric, against a LemonBackend started fresh
 * for each test with a user logged in through InboxJobsTest. Tests seed tickets and chat messages
 * straight into the backend's JSON state. They open activities with open(), which records each
 * controller, and follow the intents a screen starts with next(). Assertions read the same JSON
 * back to check what the app sent, or check toasts and started intents for what stays on the
 * device. Each recorded activity is torn down before the backend stops.
 */
package app.lemon;

import static app.lemon.InboxJobsTest.await;
import static app.lemon.InboxJobsTest.next;
import static app.lemon.InboxJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import account.AccountFragment;
import app.lemon.R;
import backend.LemonBackend;
import sd.lemon.app.LemonApp;
import sd.lemon.commons.widgets.StatefulRecyclerView;
import sd.lemon.contactus.ContactUsActivity;
import sd.lemon.tickets.createticket.CreateTicketActivity;
import sd.lemon.tickets.ticketchat.TicketChatActivity;
import sd.lemon.tickets.ticketslist.TicketsPagerFragment;

/** Open a support ticket, my tickets and the chat on one, contact us. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {

    private LemonBackend backend;
    private LemonApp app;
    private String userId;
    /** Screens opened; destroyed after each test, which also stops the ticket chat's polling. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        InboxJobsTest.clicksEnabled();
        // A new backend for each test, so tickets and messages added by one test never appear in
        // the next.
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        app = (LemonApp) RuntimeEnvironment.getApplication();
        // Kept so seeded tickets belong to this user and so the user id the app sends can be
        // compared against it.
        userId = InboxJobsTest.logIn(backend, app.getAppComponent());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            try {
                // Takes each screen through the rest of its lifecycle. A screen that already
                // finished itself throws here, and the catch lets the remaining screens still be
                // torn down and the backend still stop.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        backend.stop();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible. The idle then runs
        // what those steps posted to the main looper, such as fragment transactions, before the
        // caller reads views.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private TicketsPagerFragment ticketsTab(ServicePickerActivity home) {
        // Clicking the tickets item swaps the home's content fragment. The idle lets that
        // transaction commit before findFragmentById reads the container.
        home.findViewById(R.id.action_my_tickets).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (TicketsPagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentView);
    }

    private static RecyclerView topList(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Reads the category list from the last fragment in the manager, which is the most
        // recently added step. The tests rely on each category pick putting its next step there.
        return fragments.get(fragments.size() - 1).requireView().findViewById(R.id.ticket_categories_recycler);
    }

    private static void awaitCategories(FragmentActivity activity, int count) {
        // The emptiness check comes first, so topList never indexes an empty list. The count must
        // match exactly, so a list still showing some other number of rows keeps the wait going.
        await(count + " categories", () -> !activity.getSupportFragmentManager().getFragments().isEmpty()
                && topList(activity).getAdapter() != null && topList(activity).getAdapter().getItemCount() == count);
    }

    private static Fragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private JsonArray tickets() {
        // The live array inside the backend state. Tickets the app creates appear here, and
        // tickets added here are what the backend serves.
        return backend.state.getAsJsonArray("tickets");
    }

    @Test
    public void job37_aFoodTicketIsOpenedFromTheTicketsTabThroughItsCategories() {
        ServicePickerActivity home = open(ServicePickerActivity.class, new Intent());
        ticketsTab(home).requireView().findViewById(R.id.createTicketChip).performClick();
        CreateTicketActivity activity = open(CreateTicketActivity.class, next(home, CreateTicketActivity.class));
        awaitCategories(activity, 1); // the taxi API's: Ride

        // the food service's categories come from the food API
        top(activity).requireView().findViewById(R.id.foodChip).performClick();
        // The category list is replaced by the food one asynchronously. The test therefore waits
        // until the first row reads Order before clicking; clicking earlier would pick the taxi
        // category still on screen.
        await("the food categories", () -> "Order".equals(((TextView) row(topList(activity), 0).itemView
                .findViewById(R.id.ticketCategoryNameTextView)).getText().toString()));
        row(topList(activity), 0).itemView.performClick(); // Order
        // Picking Order loads its child categories, exactly one here.
        awaitCategories(activity, 1);
        row(topList(activity), 0).itemView.performClick(); // Late delivery
        // Lets the description step be added before top() reads it.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment description = top(activity);
        ((EditText) description.requireView().findViewById(R.id.ticket_descriptionEditText)).setText("The order came an hour late");
        description.requireView().findViewById(R.id.submitTicketButton).performClick();

        await("the ticket", () -> tickets().size() == 1);
        JsonObject ticket = tickets().get(0).getAsJsonObject();
        // The picks above were Order and then its one child, stored as string ids 4 and 5. A newly
        // created ticket carries status 0.
        assertEquals("4", ticket.get("parent_category_id").getAsString());
        assertEquals("5", ticket.get("child_category_id").getAsString());
        assertEquals("The order came an hour late", ticket.get("description").getAsString());
        assertEquals(userId, ticket.get("user_id").getAsString());
        assertEquals(0, ticket.get("status_id").getAsInt());
    }

    /**
     * Appends a ticket owned by the logged-in user straight into the backend state, with
     * categories 1 and 2 and the given id and status. In these tests status 1 lists a ticket as
     * active, and status 2 lists it as closed and makes the server refuse new messages on it.
     */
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

    /**
     * Appends a chat message for a ticket. A null author leaves out created_by, and the chat then
     * shows the row as a system note (view type 4 in the rules test). The ticket id is stored here
     * as a string, while tickets hold theirs as a number.
     */
    private void addMessage(int id, int ticket, String text, String by) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("ticket_id", String.valueOf(ticket));
        m.addProperty("message", text);
        m.addProperty("created_by_id", by);
        if (by != null) {
            JsonObject user = new JsonObject();
            user.addProperty("user_id", by);
            user.addProperty("full_name", "Support");
            m.add("created_by", user);
        }
        // The id fills the minute digit, so ids 1 to 3 give times one minute apart, in id order.
        m.addProperty("created_at", "2024-01-10T08:0" + id + ":00Z");
        backend.state.getAsJsonArray("ticket_messages").add(m);
    }

    private RecyclerView ticketList(TicketsPagerFragment tab) {
        // The list lives in a child fragment of the tab, in the tab's own container, not in the
        // activity's fragment manager.
        Fragment list = tab.getChildFragmentManager().findFragmentById(R.id.container);
        return ((StatefulRecyclerView) list.requireView().findViewById(R.id.statefulRecyclerView)).getRecyclerView();
    }

    @Test
    public void job38_myActiveTicketOpensItsChatWhereAMessageIsSent_andClosedOnesAreListedApart() {
        // Ticket 7 is active and ticket 8 is closed, so each list below should show exactly one
        // row.
        addTicket(7, 1);
        addTicket(8, 2);
        ServicePickerActivity home = open(ServicePickerActivity.class, new Intent());
        TicketsPagerFragment tab = ticketsTab(home);
        await("the active tickets", () -> ticketList(tab).getAdapter() != null && ticketList(tab).getAdapter().getItemCount() == 1);

        row(ticketList(tab), 0).itemView.performClick();
        // The row click starts the chat. next() takes that intent from home, and it is opened as a
        // real activity so its send button works.
        TicketChatActivity chat = open(TicketChatActivity.class, next(home, TicketChatActivity.class));
        ((EditText) chat.findViewById(R.id.messageEditText)).setText("Any news?");
        chat.findViewById(R.id.messaging_send_message_view).performClick();
        await("the message", () -> backend.state.getAsJsonArray("ticket_messages").size() == 1);
        JsonObject message = backend.state.getAsJsonArray("ticket_messages").get(0).getAsJsonObject();
        // Read back as a string: the app sends the ticket id as "7".
        assertEquals("7", message.get("ticket_id").getAsString());
        assertEquals("Any news?", message.get("message").getAsString());
        assertEquals(userId, message.get("created_by_id").getAsString());

        tab.requireView().findViewById(R.id.closedChip).performClick();
        String closedNo = app.getString(R.string.ticket_no_x, "8");
        // The row must be ticket 8 by its label formatted with ticket_no_x. A count of one alone
        // would also pass if the active list were still showing.
        await("the closed tickets", () -> ticketList(tab).getAdapter() != null && ticketList(tab).getAdapter().getItemCount() == 1
                && closedNo.equals(((TextView) row(ticketList(tab), 0).itemView.findViewById(R.id.ticketIdTextView)).getText().toString()));
    }

    @Test
    public void contactUsFromTheAccountDialsSupportAndOpensTheSocialPages() {
        ServicePickerActivity home = open(ServicePickerActivity.class, new Intent());
        home.findViewById(R.id.action_my_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The account item swaps the home's content to the account fragment, read after the idle
        // above.
        AccountFragment account = (AccountFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentView);
        account.requireView().findViewById(R.id.contact_us_layout).performClick();
        ContactUsActivity activity = open(ContactUsActivity.class, next(home, ContactUsActivity.class));
        TextView mobile = activity.findViewById(R.id.supportMobileTextView);
        assertEquals("+15550100001", mobile.getText().toString());

        mobile.performClick();
        // getNextStartedActivity consumes the dial intent, so the later call returns only the
        // intent started by the social page's row.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100001", dial.getData().toString());
        // Runs whatever the dial click posted before the next click.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.facebookViewGroup).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The social page's row opens its web address with ACTION_VIEW.
        assertEquals("https://www.facebook.com/examplerides/", page.getData().toString());
    }

    @Test
    public void ticketRules_theChatListsWhoWroteEach_aClosedTicketTakesNoMore_andADescriptionIsNeeded() {
        // the message list: a system note, support's answer, then the user's own message
        addTicket(7, 1);
        // Three authors give three row kinds: none (a system note), another user (support), and
        // the logged-in user.
        addMessage(1, 7, "Ticket opened", null);
        addMessage(2, 7, "We are checking", "support-1");
        addMessage(3, 7, "Thanks", userId);
        com.google.gson.JsonObject seven = tickets().get(0).getAsJsonObject();
        // The Ticket model is built by Gson from the stored JSON, so the chat intent carries the
        // same fields the server holds.
        sd.lemon.tickets.model.Ticket active = new com.google.gson.Gson().fromJson(seven, sd.lemon.tickets.model.Ticket.class);
        TicketChatActivity chat = open(TicketChatActivity.class, TicketChatActivity.getTicketIntent(app, active));
        RecyclerView messages = ((StatefulRecyclerView) chat.findViewById(R.id.messagesStatefullRecyclerView)).getRecyclerView();
        // At least 3, because the adapter may hold rows other than the three messages, such as a
        // loading row.
        await("the messages", () -> messages.getAdapter() != null && messages.getAdapter().getItemCount() >= 3);
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < messages.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = row(messages, i);
            TextView system = h.itemView.findViewById(R.id.message_from_system_text_view);
            TextView content = h.itemView.findViewById(R.id.message_content);
            int type = messages.getAdapter().getItemViewType(i);
            // Each row becomes "type:text". Type 4 reads the system text view, type 1 is a loading
            // row with no text, and any other type reads message_content, e.g. "3:We are
            // checking".
            kinds.add(type + ":" + (type == 4 ? system.getText() : type == 1 ? "loading" : content.getText()));
        }
        // Sorting removes any dependence on row order. The expected list shows no loading row by
        // then, type 2 for the user's own message and type 3 for support's.
        java.util.Collections.sort(kinds);
        assertEquals("[2:Thanks, 3:We are checking, 4:Ticket opened]", kinds.toString());

        // a closed ticket: the server refuses the message and the screen says why
        addTicket(8, 2);
        // The second entry in tickets is ticket 8, added just above with status 2.
        sd.lemon.tickets.model.Ticket closed = new com.google.gson.Gson().fromJson(tickets().get(1), sd.lemon.tickets.model.Ticket.class);
        TicketChatActivity closedChat = open(TicketChatActivity.class, TicketChatActivity.getTicketIntent(app, closed));
        ((EditText) closedChat.findViewById(R.id.messageEditText)).setText("Hello?");
        closedChat.findViewById(R.id.messaging_send_message_view).performClick();
        await("the refusal", () -> "The ticket is closed".equals(ShadowToast.getTextOfLatestToast()));
        // Still the three seeded messages: the refused message was not stored.
        assertEquals(3, backend.state.getAsJsonArray("ticket_messages").size());

        // an empty description is refused before any call
        CreateTicketActivity create = open(CreateTicketActivity.class, CreateTicketActivity.getIntent(app));
        // The taxi service shows one parent category. Picking it shows two children, where the
        // food service's Order had one.
        awaitCategories(create, 1);
        row(topList(create), 0).itemView.performClick();
        awaitCategories(create, 2);
        row(topList(create), 0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submits with the description field left empty.
        top(create).requireView().findViewById(R.id.submitTicketButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(create.getString(R.string.write_ticket_description), ShadowToast.getTextOfLatestToast());
        // Still tickets 7 and 8, so no ticket was created.
        assertEquals(2, tickets().size());
    }
}
