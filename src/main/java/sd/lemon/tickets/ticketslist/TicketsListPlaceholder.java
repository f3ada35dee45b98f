/*
 * Declares an empty final class with no fields or methods.
 */
package sd.lemon.tickets.ticketslist;

public final class TicketsListPlaceholder {}
