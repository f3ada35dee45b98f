/*
 * An empty final class with no fields, methods or behavior.
 */
package sd.lemon.tickets.ticketchat.di;

@SuppressWarnings("unused")
public final class MessagingComponentEmptyOne {
}
