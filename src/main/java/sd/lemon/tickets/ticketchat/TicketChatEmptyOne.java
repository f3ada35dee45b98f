/*
 * An empty final class with no fields, methods or behavior.
 */
package sd.lemon.tickets.ticketchat;

@SuppressWarnings("unused")
public final class TicketChatEmptyOne
{
}
