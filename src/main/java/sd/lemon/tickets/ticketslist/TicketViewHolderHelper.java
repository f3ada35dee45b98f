/*
 * Static helpers that style a ticket's priority or status label. Each enum value picks a string
 * resource for the text and a color resource, used as the background for priority and as the text
 * color for status. Values outside the listed cases return early and leave the view as it was.
 */
package sd.lemon.tickets.ticketslist;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.lemon.R;
import sd.lemon.tickets.model.Ticket;

public class TicketViewHolderHelper {

    public static void setTicketPriority(TextView ticketPriority, Ticket.Priority priority) {
        Resources resources;
        int resourceId;

        // A null priority throws here, since switching on a null enum throws NullPointerException,
        // so the caller must pass a value.
        switch (priority) {
            case LOW:
                ticketPriority.setText(R.string.priority_low);
                resources = ticketPriority.getContext().getResources();
                resourceId = R.color.blue;
                break;
            case MEDIUM:
                ticketPriority.setText(R.string.priority_medium);
                resources = ticketPriority.getContext().getResources();
                resourceId = R.color.priorityMedium;
                break;
            case HIGH:
                ticketPriority.setText(R.string.priority_high);
                resources = ticketPriority.getContext().getResources();
                resourceId = R.color.orange2;
                break;
            case CRITICAL:
                ticketPriority.setText(R.string.priority_critical);
                resources = ticketPriority.getContext().getResources();
                resourceId = R.color.busy_status;
                break;
            default:
                return;
        }

        // Reached only through one of the four cases, so resources and resourceId are always set
        // by this point.
        ticketPriority.setBackgroundColor(resources.getColor(resourceId));
    }

    public static void setTicketStatus(TextView ticketStatus, Ticket.Status status) {
        int resourceId;
        // The same null rule applies here; TicketsListAdapter checks for a null status before
        // calling.
        switch (status) {
            case NEW:
                ticketStatus.setTextColor(ContextCompat.getColor(ticketStatus.getContext(), R.color.green));
                resourceId = R.string.status_new;
                break;
            case UNDER_PROCESS:
                ticketStatus.setTextColor(ContextCompat.getColor(ticketStatus.getContext(), R.color.orange2));
                resourceId = R.string.status_under_process;
                break;
            case CLOSED:
                ticketStatus.setTextColor(ContextCompat.getColor(ticketStatus.getContext(), R.color.red_700));
                resourceId = R.string.status_closed;
                break;
            default:
                return;
        }
        ticketStatus.setText(resourceId);
    }
}
