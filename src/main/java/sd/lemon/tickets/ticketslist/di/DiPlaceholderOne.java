/*
 * Declares a final class with no fields, constructors or methods.
 */
package sd.lemon.tickets.ticketslist.di;

public final class DiPlaceholderOne {}
